/*
 * Two distinct int constants, root valued 1 and ra valued 2.
 */
package org.midaza.uci.transport;

public interface TransType {

	//============root
	public static final int root = 1;

	//============report agency
	public static final int ra = 2;	

}
