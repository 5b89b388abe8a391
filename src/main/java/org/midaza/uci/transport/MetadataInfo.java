/*
 * Form bean for metadata commands. uci names the target row, and metadata carries the XML text
 * that the transfer and update handlers parse.
 */
package org.midaza.uci.transport;

public class MetadataInfo {
	private String uci;
	private String metadata;

	public MetadataInfo() {
	}

	public MetadataInfo(String uci, String metadata) {
		this.uci = uci;
		this.metadata = metadata;
	}

	public String getUci() {
		return uci;
	}

	public void setUci(String uci) {
		this.uci = uci;
	}

	public String getMetadata() {
		return metadata;
	}

	public void setMetadata(String metadata) {
		this.metadata = metadata;
	}
}
