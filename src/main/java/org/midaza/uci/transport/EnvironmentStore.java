/*
 * Stores an EnvironmentInfo under a given raCode; implementations may throw any Exception.
 */
package org.midaza.uci.transport;

public interface EnvironmentStore {
	public void storeEnvironment(String raCode, EnvironmentInfo environmentInfo) throws Exception;
}
