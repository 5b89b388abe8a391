/*
 * Process-wide registry that maps prefix strings to ResolutionConfig objects. getInstance creates
 * it lazily, and setResolutionConfig fills it. Looking up a prefix that was never registered
 * returns null.
 */
package org.midaza.uci.resolution;

import java.util.Hashtable;

public class ResolutionConfigFactory {
	private static ResolutionConfigFactory singleton;
	
	public static ResolutionConfigFactory getInstance() {
		if(singleton == null) singleton = new ResolutionConfigFactory();
		return singleton;
	}
	private ResolutionConfigFactory() {
	}
	private Hashtable hashtable = new Hashtable();
	public void clear() {
		hashtable.clear();
	}
	public ResolutionConfig getResolutionConfig(String prefix) {
		return (ResolutionConfig)hashtable.get(prefix);
	}
	public void setResolutionConfig(String prefix, ResolutionConfig resolutionConfig) {
		hashtable.put(prefix, resolutionConfig);
	}
}
