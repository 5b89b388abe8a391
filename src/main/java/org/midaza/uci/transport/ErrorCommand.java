/*
 * Four int status codes: success is 200, and SQL, authentication and other errors are 300, 400 and
 * 500.
 */
package org.midaza.uci.transport;

public interface ErrorCommand {
	public static final int Success_xml = 200;
	public static final int sql_error = 300;
	public static final int auth_error = 400;
	public static final int etc_error = 500;
}
