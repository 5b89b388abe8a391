/*
 * Host permission checks for URL and metadata resolution; both methods return false for every
 * host.
 */
package org.midaza.uci.resolution;

public class ResolutionPermission {
	public boolean availableURL(String host) {
		return false;
	}
	public boolean availableMetadata(String host) {
		return false;
	}
}
