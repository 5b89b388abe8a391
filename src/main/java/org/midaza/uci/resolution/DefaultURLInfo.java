/*
 * Immutable pair of a URL element's type attribute and its trimmed text, built by
 * DefaultResolutionProcessor.getURLInfo.
 */
package org.midaza.uci.resolution;

public class DefaultURLInfo implements URLInfo {
	private String type;
	private String url;

	public DefaultURLInfo(String type, String url) {
		this.type = type;
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
