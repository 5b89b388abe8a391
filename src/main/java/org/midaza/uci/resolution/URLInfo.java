/*
 * Exposes a URL string and its type string through read-only getters.
 */
package org.midaza.uci.resolution;

public interface URLInfo {
	String getType();
	String getUrl();

}
