/*
 * Exception for database errors; it takes only a message, with no cause.
 */
package org.midaza.uci.transport;

import org.midaza.uci.md.UCIException;

public class DBException extends UCIException {
	public DBException (String msg) {
		super(msg);
	}
}
