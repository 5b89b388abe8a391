/*
 * Immutable settings for one RA. JDBCStore.loadConfig builds one per ra row and hands it to the
 * factory under that row's ra_code.
 */
package org.midaza.uci.resolution;

/**
 * RA 한 곳의 해석서버 설정
 */
public class DefaultResolutionConfig implements ResolutionConfig {
	private boolean active;
	private String resolutionServer;
	private String secureToken;
	private boolean useToken;
	private String service_type;

	/**
	 * Arguments come in the order of the ra columns active, resolver_url, secure_token, use_token
	 * and service_type.
	 */
	public DefaultResolutionConfig(boolean active, String resolutionServer, String secureToken, boolean useToken, String service_type) {
		this.active = active;
		this.resolutionServer = resolutionServer;
		this.secureToken = secureToken;
		this.useToken = useToken;
		this.service_type = service_type;
	}

	public boolean isActive() {
		return active;
	}

	public String getResolutionServer() {
		return resolutionServer;
	}

	public String getSecureToken() {
		return secureToken;
	}

	public boolean isUseToken() {
		return useToken;
	}

	public String getService_type() {
		return service_type;
	}
}
