/*
 * Checked exception whose three constructors pass an optional message and cause straight to
 * Exception.
 */
package org.midaza.uci.md;

/**
 * UCI 관련 예외의 상위 클래스
 */
public class UCIException extends Exception {
	public UCIException() {
	}

	public UCIException(String message) {
		super(message);
	}

	public UCIException(String message, Throwable cause) {
		super(message, cause);
	}
}
