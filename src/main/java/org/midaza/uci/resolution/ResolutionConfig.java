/*
 * Settings the servlet looks up per prefix: active flag, server URL, token key and service type.
 */
package org.midaza.uci.resolution;

public interface ResolutionConfig {
	public boolean isActive();
	public String getResolutionServer();
	public String getSecureToken();
	public boolean isUseToken();
	public String getService_type();
}
