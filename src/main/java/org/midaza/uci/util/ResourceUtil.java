/*
 * The bundle is loaded once, when the class loads. getMessage throws MissingResourceException for
 * an unknown key.
 */
package org.midaza.uci.util;

import java.util.ResourceBundle;

/**
 * ResourceBundle(org/midaza/uci/util/message.properties)의 메시지를 가져오는 유틸리티
 */
public class ResourceUtil {
	private static ResourceBundle bundle = ResourceBundle.getBundle("org.midaza.uci.util.message");

	public static String getMessage(String key) {
		return bundle.getString(key);
	}
}
