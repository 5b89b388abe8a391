/*
 * Exception for secure token failures; passes a message, and optionally a cause, to UCIException.
 */
package org.midaza.uci.resolution;

import org.midaza.uci.md.UCIException;

public class SecureTokenException extends UCIException {
	public SecureTokenException(String msg) {
		super(msg);
	}
	public SecureTokenException(String string, Throwable e) {
		super (string, e);
	}

}
