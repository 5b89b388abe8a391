package org.midaza.uci.transport;

/**
 * SecureTokenStore.
 *
 */
public interface SecureTokenStore {

	/**
	 * storeSecureToken.
	 * 
	 * @param uci
	 * @param secureToken
	 * @throws Exception 
	 */
	public void storeSecureToken(
			String uci, 
			String secureToken) throws Exception;
	
}
