/*
 * Gives a user's name and a role membership test, plus a fixed key string.
 */
package org.midaza.uci.transport;

public interface AuthUser {

	public static final String USER_KEY = "authUser";
		
	public String getUsername();

	public boolean inRole(String roleName);
	
}
