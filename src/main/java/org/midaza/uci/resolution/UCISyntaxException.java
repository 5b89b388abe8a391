/*
 * Signals a UCI syntax error; both constructors pass the message, and optionally the underlying
 * cause, to UCIException.
 */
package org.midaza.uci.resolution;

import org.midaza.uci.md.UCIException;

/**
 * UCI Syntax Error Exception
 */
public class UCISyntaxException extends UCIException {
	public UCISyntaxException(String msg) {
		super(msg);
	}
	public UCISyntaxException(String string, Throwable e) {
		super (string, e);
	}
}
