package org.midaza.uci.resolution;

public class ResolutionUtil {
	public void loadConfig(String prefix) {
	}
}
