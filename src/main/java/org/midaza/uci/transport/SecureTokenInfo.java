/*
 * Form bean for StoreSecureTokenHandler. uci is stored as the RA code and secureToken as that RA's
 * token.
 */
package org.midaza.uci.transport;

public class SecureTokenInfo {
	private String uci;
	private String secureToken;

	public String getUci() {
		return uci;
	}

	public void setUci(String uci) {
		this.uci = uci;
	}

	public String getSecureToken() {
		return secureToken;
	}

	public void setSecureToken(String secureToken) {
		this.secureToken = secureToken;
	}
}
