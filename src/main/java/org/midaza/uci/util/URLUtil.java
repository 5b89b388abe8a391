package org.midaza.uci.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * URL 유틸리티
 */
public class URLUtil {

	private static Logger logger = Logger.getLogger(URLUtil.class);

	/**
	 * 시스템 경로의 한글문자등을 URL 표준 형식으로 변환한다. 마지막 항목을 제외한 경로 구성요소는 무조건
	 * 디렉토리명으로 간주하고 명칭들을 encoding한다.
	 */
	public static final URL pathToURL(String path) throws MalformedURLException {
		StringBuffer sb = new StringBuffer();
		int f = 0, p;
		while (true) {
			p = path.indexOf(File.separatorChar, f);
			if (p == -1)
				break;
			String s = path.substring(f, p);
			if (s.endsWith(":")) // special case for windows
				sb.append(s);
			else
				sb.append(StringUtil.encode(s.getBytes()));
			sb.append('/');
			f = p + 1;
		}
		sb.append(path.substring(f));
		return new URL("file", "/", sb.toString());
	}

	/**
	 * URL 명칭을 decoding한다. 운영체제 오퍼레이팅 시스템 인코딩 기본문자셋으로 디코딩한다.
	 * 
	 * @param s
	 *            인코딩된 문자열
	 * @return 디코딩된 문자열
	 */
	public static final String decode(String s) {
		if (s == null)
			return s;
		try {
			return URLDecoder.decode(s, System
					.getProperty("file.encoding"));
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
		}
		return s;
	}

	/**
	 * URL 명칭을 encoding 한다. 운영체제 오퍼레이팅 시스템 기본 문자셋으로 인코딩한다.
	 * 
	 * @param s
	 *            문자열
	 * @return 인코딩된 문자열
	 */
	public static final String encode(String s) {
		if (s == null)
			return s;
		try {
			return URLEncoder.encode(s, System
					.getProperty("file.encoding"));
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
		}
		return s;
	}
}
