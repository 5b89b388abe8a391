/*
 * Raised by Metadata.parse and verify when metadata is rejected; carries a message and an optional
 * cause.
 */
package org.midaza.uci.md;

public class MetadataVerifyException extends UCIException {
	public MetadataVerifyException(String message) {
		super(message);
	}

	public MetadataVerifyException(String message, Throwable cause) {
		super(message, cause);
	}
}
