package org.midaza.uci.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 문자열 유틸리티 클래스.
 */
public class StringUtil {

	private static Logger logger = Logger.getLogger(StringUtil.class);
	/** KSC5601 문자셋 코드. */
	public static final String KSC5601 = "KSC5601";
	/** 8859_1 문자셋 코드. */
	public static final String ISO8859_1 = "8859_1";
	/** 디버깅용 SimpleDateFormat 객체. */
	static SimpleDateFormat sdf;

	/**
	 * 문자열의 바이트 길이를 반환한다. 바이트길이는 플랫폼의 기본 문자셋을 기준으로 한다.
	 * 
	 * @param s
	 *            문자열
	 * @return int 바이트길이, 문자열이 널이면 0을 반환한다.
	 */
	public static int byteLength(String s) {
		if (s == null)
			return 0;
		return s.getBytes().length;
	}

	/**
	 * 문자열을 소정의 크기로 나눈다. 바이트길이를 기준으로 나눈다.
	 * 
	 * @param s
	 *            대상 문자열
	 * @param len
	 *            나눌 크기
	 * @return String[] 나눈 결과
	 */
	public static String[] slice(String s, int len) {
		if (s == null)
			return new String[0];
		byte[] buffer = s.getBytes();
		// This is the ceiling of length/len: 10 bytes with len 4 give pieces of 4, 4 and 2. An
		// empty string gives one empty piece. len must be positive.
		String[] result = new String[(buffer.length - 1) / len + 1];
		for (int i = 0; i < result.length; i++) {
			int count = len;
			if (i + 1 == result.length) {
				count = buffer.length - i * len;
			}
			// Pieces are cut at exact byte offsets, so a multi-byte character can be split across
			// two pieces.
			result[i] = new String(buffer, i * len, count);
		}
		return result;
	}

	/**
	 * 입력받은 문자열을 소정 바이트 이내로 한글을 고려하여 분리한다.
	 * 
	 * @param s
	 *            원문자열
	 * @param len
	 *            줄 길이
	 * @param linefeed
	 *            개행문자 처리여부
	 * @return 분리된 문자열 배열
	 */
	public static String[] hslice(String s, int len, boolean linefeed) {
		if (s == null)
			return new String[0];
		Vector vector = new Vector();
		StringBuffer sb = new StringBuffer();
		int bytes = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Any char above 0xff counts as two bytes, whatever the real encoding.
			int chlen = (c > 0xff ? 2 : 1);
			// && binds tighter than ||. A flush happens on a newline when linefeed is set, or when
			// the next char would exceed len. Consecutive newlines yield empty entries.
			if (linefeed && c == '\n' || bytes + chlen > len) {
				vector.add(sb.toString());
				bytes = 0;
				sb.setLength(0);
			}
			// With linefeed set, \r and \n are dropped. Otherwise they are kept and counted as one
			// byte each.
			if (linefeed && (c == '\r' || c == '\n')) {
				// nothing to do.
			} else {
				sb.append(c);
				bytes += chlen;
			}
		}
		// A trailing newline does not add an empty last entry.
		if (bytes > 0)
			vector.add(sb.toString());
		String[] result = new String[vector.size()];
		return (String[]) vector.toArray(result);
	}

	/**
	 * Vector를 문자열배열로 변환한다.
	 * 
	 * @param vector
	 *            변환할 벡터
	 * @return String[] 문자열배열
	 */
	public static String[] toArray(Vector vector) {
		String[] result = new String[vector.size()];
		for (int i = 0; i < vector.size(); i++)
			result[i] = (String) vector.get(i);
		return result;
	}

	/**
	 * 입력받은 문자열을 개행문자를 기준으로 벡터에 담아서 반환해준다.
	 * 
	 * @param s
	 *            문자열
	 * @return 문자열 단위로 나눈 벡터
	 */
	public static Vector toVector(String s) {
		Vector vector = new Vector();
		int p1 = 0, p2 = 0;
		while (p2 >= 0) {
			// s must not be null. A trailing newline yields a final empty entry, and "" gives one
			// empty entry.
			p2 = s.indexOf('\n', p1);
			if (p2 < 0)
				break;
			vector.add(s.substring(p1, p2));
			p1 = p2 + 1;
		}
		vector.add(s.substring(p1));
		return vector;
	}

	/**
	 * 문자열을 치환한다.
	 * 
	 * @param str
	 *            대상 문자열
	 * @param s1
	 *            찾을 문자열
	 * @param s2
	 *            대체 문자열
	 * @return 바뀐 문자열 결과
	 */
	public static String replace(String str, String s1, String s2) {
		if (str == null)
			return null;
		StringBuffer sb = new StringBuffer();
		int p = 0, i;
		while (true) {
			// s1 must be non-empty, or the search never advances. Matches are replaced left to
			// right without overlap, so "aaa" with "aa" replaced by "b" gives "ba".
			i = str.indexOf(s1, p);
			if (i < 0)
				break;
			sb.append(str.substring(p, i));
			sb.append(s2);
			p = i + s1.length();
		}
		sb.append(str.substring(p));
		return sb.toString();
	}

	/**
	 * 문자열의 왼쪽에 채우기 문자를 추가하여 소정의 길이로 맞춰 반환한다.
	 * 
	 * @param s
	 *            문자열
	 * @param l
	 *            길이
	 * @param c
	 *            채우기 문자
	 * @return 채운 결과문자열
	 */
	public static String padl(String s, int l, char c) {
		if (s == null)
			s = "";
		StringBuffer sb = new StringBuffer();
		// Longer strings keep their leftmost l characters, so ("12345", 3) gives "123", while
		// ("7", 3, '0') gives "007".
		int i = Math.min(s.length(), l);
		sb.append(s.substring(0, i));
		i = l - i;
		while (i-- > 0)
			sb.insert(0, c);
		return sb.toString();
	}

	/**
	 * 문자열의 오른쪽에 채우기 바이트를 추가하여 소정의 바이트 길이로 맞춰 반환한다.
	 * 
	 * @param s
	 *            문자열
	 * @param l
	 *            길이
	 * @param c
	 *            채우기 바이트
	 * @return 채운 결과문자열
	 */
	public static String padr(String s, int l, byte c) {
		// The result is always l bytes in the platform charset, and l must not be negative.
		byte[] dst = new byte[l];
		Arrays.fill(dst, c);
		if (s == null)
			return new String(dst);
		byte[] src = s.getBytes();
		int cnt = Math.min(src.length, l);
		System.arraycopy(src, 0, dst, 0, cnt);
		return new String(dst);
	}

	/**
	 * 문자열을 포맷한다. %(자릿수)d 또는 %(자릿수)s 로 포맷을 지시한다.<br>
	 * 0을 채우려면 %.(자릿수)d로 지시한다. %(자릿수)s는 오른쪽에 공백을 채운다.
	 * 
	 * @param format
	 *            포맷문자열
	 * @param value
	 *            값
	 * @return 채워진 결과
	 */
	public static String format(String format, int value) {
		return format(format, String.valueOf(value));
	}

	/**
	 * 문자열을 포맷한다. %(자릿수)d 또는 %(자릿수)s 로 포맷을 지시한다.<br>
	 * 0을 채우려면 %.(자릿수)d로 지시한다. %(자릿수)s는 오른쪽에 공백을 채운다.
	 * 
	 * @param format
	 *            포맷
	 * @param value
	 *            값
	 * @return String 포매팅 결과
	 */
	public static String format(String format, String value) {
		StringBuffer sb = new StringBuffer();
		int width, prec = 0, l = format.length();
		char c = 0;
		for (int i = 0; i < l; i++) {
			c = format.charAt(i);
			if (c == '%') {
				i++; // skip '%'
				// get width
				width = i;
				while (i < l) {
					c = format.charAt(i);
					if (Character.isDigit(c))
						i++;
					else {
						// No digits means no width, as in "%.3d", which reaches '.' at once.
						if (width == i)
							width = 0;
						else {
							String s = format.substring(width, i);
							width = Integer.parseInt(s);
						}
						break;
					}
				} // while
				if (c == '.') {
					// get precision
					i++;
					prec = i;
					while (i < l) {
						c = format.charAt(i);
						if (Character.isDigit(c)) {
							i++;
							continue;
						} else {
							if (prec == i)
								prec = 0;
							else {
								String s = format.substring(prec, i);
								prec = Integer.parseInt(s);
							}
							break;
						}
					} // while
				}
				// Here i still points at the conversion character, and the loop's i++ steps past
				// it. A conversion other than d or s emits the value unpadded.
				String s = value;
				// padl also truncates to width characters. "%5d" of 42 gives "   42" and "%.3d" of
				// 7 gives "007", but "%2d" of 12345 gives "12".
				if (c == 'd') {
					if (s.length() < prec)
						s = padl(s, prec, '0');
					if (width != 0)
						s = padl(s, width, ' ');
				} else if (c == 's') {
					// padr pads or truncates to width bytes in the platform charset, so "[%4s]" of
					// "ab" gives "[ab  ]".
					if (width != 0)
						s = padr(s, width, (byte) ' ');
				}
				sb.append(s);
			} else {
				sb.append(format.charAt(i));
			}
		} // for
		return sb.toString();
	}

	/**
	 * 문자열을 정수형으로 변환한다. 정상적으로 변환되지 않으면 0을 반환한다.
	 * 
	 * @param s
	 *            문자열
	 * @return int 정수형 값
	 */
	public static int toInt(String s) {
		return toInt(s, 0);
	}

	/**
	 * 문자열 중에서 공백문자를 제외한다.
	 * 
	 * @param s
	 *            문자열
	 * @return String 공백문자를 제외한 문자열
	 */
	public static String trim(String s) {
		return replace(s, " ", "");
	}

	/**
	 * 문자열을 정수형으로 변환한다. 정상적으로 변환되지 않으면 defaultValue를 반환한다.
	 * 
	 * @param s
	 *            문자열
	 * @return int 정수형 값.
	 */
	public static int toInt(String s, int defaultValue) {
		if (s == null)
			return defaultValue;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Keeps digits up to the first '.' and ignores signs and separators, so "-1,234.5"
			// gives 1234. No digits, or an overflow, falls back to defaultValue.
			if (Character.isDigit(c))
				sb.append(c);
			if (c == '.')
				break;
		}
		try {
			return Integer.parseInt(sb.toString());
		} catch (NumberFormatException nfe) {
		}
		return defaultValue;
	}

	/**
	 * 문자열이 정수형으로 변환될수 있는지 판별한다.
	 * 
	 * @param s
	 *            문자열
	 * @return boolean 변환가능유무
	 */
	public static boolean isNumber(String s) {

		try {
			// Accepts a leading sign but no spaces. null also ends in NumberFormatException and
			// gives false.
			Integer.parseInt(s);
			return true;
		} 
		catch (NumberFormatException nfe) {
			return false;
		}
		
	}

	/**
	 * 문자열에서 trailing digit string만 삭제하고 반환한다. 즉, 끝의 숫자부분을 삭제한다
	 * 
	 * @param booknum
	 *            String 원문자열
	 * @return String 숫자부분을 뺀 결과
	 */
	public static String subKind(String booknum) {
		// "AB12" gives "AB", and an all-digit string gives "".
		int gubun = booknum.length() - 1;
		while (gubun >= 0) {
			if (Character.isDigit(booknum.charAt(gubun)))
				gubun--;
			else
				break;
		}
		String subkind = booknum.substring(0, gubun + 1);
		return subkind;
	}

	/**
	 * 문자열의 부분문자열(substring)을 반환한다.
	 * 
	 * @param s
	 *            원문자열
	 * @param index
	 *            시작인덱스
	 * @param count
	 *            추출글자수
	 * @return String 추출결과
	 */
	public static String substring(String s, int index, int count) {
		if (s == null)
			return null;
		// Offsets and count are bytes in the platform charset, and count is clamped to what
		// remains after index.
		count = Math.min(byteLength(s) - index, count);
		byte[] src;
		byte[] dst;
		src = s.getBytes();
		dst = new byte[count];
		System.arraycopy(src, index, dst, 0, count);
		return new String(dst);
	}

	/**
	 * 문자열의 부분문자열(substring)을 반환한다. KSC5601기반으로 한글을 고려하여 끊어야할 지점이 한글의 중간일경우 조정한다.
	 * 
	 * @param s
	 *            원문자열
	 * @param index
	 *            시작인덱스
	 * @param count
	 *            추출글자수
	 * @return String 추출결과
	 */
	public static String hsubstring(String s, int index, int count) {
		if (s == null)
			return null;
		// count is clamped to the bytes left after index in KSC5601, not in the platform charset.
		count = Math.min(s.getBytes(Charset.forName(KSC5601)).length - index, count);
		byte[] src = null;
		try {
			src = s.getBytes(KSC5601);
		} catch (UnsupportedEncodingException e) {
		}
		// A start inside a character moves forward one byte, dropping that half character.
		if (isWaist(src, index))
			index++;
		// An end inside a character, or one pushed past the array by the start shift, is pulled
		// back one byte.
		if (index + count > src.length || isWaist(src, index + count))
			count--;
		byte[] dst = new byte[count];
		System.arraycopy(src, index, dst, 0, count);
		return new String(dst, Charset.forName(KSC5601));
	}

	/**
	 * 문자열의 부분문자열(substring)을 반환한다.
	 * 
	 * @param s
	 *            원문자열
	 * @param index
	 *            시작인덱스
	 * @return String 추출결과
	 */
	public static String substring(String s, int index) {
		byte[] src;
		byte[] dst;
		src = s.getBytes();
		int count = src.length - index;
		dst = new byte[count];
		System.arraycopy(src, index, dst, 0, count);
		return new String(dst);
	}

	/**
	 * 문자열으로부터 지정된 문자를 삭제하고 반환한다.
	 * 
	 * @param s
	 *            문자열
	 * @param ch
	 *            삭제할 문자
	 * @return String 삭제 결과
	 */
	public static String deleteChar(String s, char ch) {
		StringBuffer sb = new StringBuffer();
		char c;
		for (int i = 0; i < s.length(); i++) {
			if ((c = s.charAt(i)) != ch)
				sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * 문자열을 JavaString immutable String으로 변환한다.
	 * 
	 * @param s
	 *            문자열
	 * @return String 변환된 문자열
	 */
	public static String toNative(String s) {
		try {
			// Reinterprets chars read as 8859_1 as KSC5601 bytes. Any failure returns null.
			// toUnicode does the reverse.
			return new String(s.getBytes(ISO8859_1), KSC5601);
		} catch (Exception ignore) {
		}
		return null;
	}

	/**
	 * 문자열을 JavaString immutable String으로 변환한다.
	 * 
	 * @param s
	 *            문자열
	 * @return String 변환된 문자열
	 */
	public static String toUnicode(String s) {
		try {
			return new String(s.getBytes(KSC5601), ISO8859_1);
		} catch (Exception ignore) {
		}
		return null;
	}

	/**
	 * 1 byte 코드를 2바이트 한글 코드 DB 접근 용으로 변환한다.
	 * 
	 * @param s
	 *            1byte code
	 * @return 2byte code
	 */
	public static String unicode(String s) {
		String result = null;
		try {
			// Decodes the KSC5601 bytes with the platform default charset.
			result = new String(s.getBytes(KSC5601));
			if (logger.isDebugEnabled())
				logger.debug("unicode " + s + " -> " + result);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 문자열이 null 이 아니고 화이트스페이스 이외의 문자를 포함하고 있으면 true를 반환한다.
	 */
	public static boolean assigned(String value) {
		// trim strips every char up to ' ', so tabs and control characters count as blank.
		if (value == null || value.trim().equals(""))
			return false;
		return true;
	}

	/** 문자열이 null 이거나 공백문자뿐이면 true를 반환한다. */
	public static boolean isEmpty(String value) {
		return !assigned(value);
	}

	/** 문자열이 널이면 빈문자열을 반환한다. */
	public static String str(String s) {
		return (s == null) ? "" : s;
	}

	/**
	 * 디버깅용 JVM안에 있는 전역객체를 이용하여 시간도장을 찍는다.
	 */
	public static void timeLog(String msg) {
		if (sdf == null) {
			// "hh" is a 12-hour clock with no AM/PM marker.
			sdf = new SimpleDateFormat("hh:mm:ss");
		}
		String s;
		s = sdf.format(new Date(System.currentTimeMillis())); // No Synch
		if (logger.isDebugEnabled())
			logger.debug(s + ":" + msg);
	}

	/**
	 * 주어진 delim을 기준으로 문자열을 나눈다. 1단어일 경우 1단어를 반환한다.
	 * 
	 * @param delim
	 *            구분자
	 * @param str
	 *            대상 문자열
	 * @return String[] 나눠진 문자열 배열
	 */
	public static String[] split(String delim, String str) {
		if (str == null)
			return new String[0];
		Vector buffer = new Vector();
		int fromIndex = 0;
		int endIndex;

		// delim must be non-empty, or the loop never advances. Empty tokens between delimiters are
		// kept, but a blank final token is dropped: "a,,b," gives a, "" and b.
		while ((endIndex = str.indexOf(delim, fromIndex)) != -1) {
			buffer.add(str.substring(fromIndex, endIndex));
			fromIndex = endIndex + delim.length();
		}
		String token = str.substring(fromIndex);
		if (assigned(token))
			buffer.add(token);
		return StringUtil.toArray(buffer);
	}

	/**
	 * HTML Entity(&, ", <, >)을 필터링하여 올바르게 표시한다.
	 * 
	 * @param s
	 *            문자열
	 * @return 필터를 거친 문자열
	 */
	public static String filter(String s) {
		if (s == null)
			return "";
		// '&' must be escaped first so the entities added by later steps are not escaped again.
		String temp = StringUtil.replace(s, "&", "&amp;");
		temp = StringUtil.replace(temp, "\"", "&quot;");
		temp = StringUtil.replace(temp, "<", "&lt;");
		return StringUtil.replace(temp, ">", "&gt;");
	}

	/**
	 * 파일명에서 확장자를 추출하는 메소드입니다. 사용예) getFileExt(파일명)
	 * 
	 * @param fileName
	 *            String
	 * @return String.
	 */
	public static String getFileExt(String fileName) {
		String fileExt = null;

		if (fileName != null && fileName.length() >= 1) {
			// Takes the last three characters without looking for a dot, so "a.jpeg" gives "peg"
			// and hence "other". Only gif maps to "img".
			fileExt = fileName.substring(Math.max(0, fileName.length() - 3),
					fileName.length());
		} else
			return null;

		if ("txt".equalsIgnoreCase(fileExt))
			return "txt";
		else if ("mp3".equalsIgnoreCase(fileExt))
			return "mp3";
		else if ("hwp".equalsIgnoreCase(fileExt))
			return "hwp";
		else if ("doc".equalsIgnoreCase(fileExt))
			return "doc";
		else if ("ppt".equalsIgnoreCase(fileExt))
			return "ppt";
		else if ("xls".equalsIgnoreCase(fileExt))
			return "xls";
		else if ("pdf".equalsIgnoreCase(fileExt))
			return "pdf";
		else if ("zip".equalsIgnoreCase(fileExt))
			return "zip";
		else if ("mdb".equalsIgnoreCase(fileExt))
			return "mdb";
		else if ("exe".equalsIgnoreCase(fileExt))
			return "exe";
		else if ("gif".equalsIgnoreCase(fileExt))
			return "img";
		else
			return "other";

	}

	/**
	 * 단어 사이에 " and "를 삽입한다. 문자열의 공백문자로 나뉜 단어들을 " and "로 잇는다. 만약, 문자열이
	 * null일 경우 그대로 반환한다.
	 * 
	 * @param query
	 *            공백을 가진 문자열
	 * @return String 공백대신 " and "가 삽입된 문자열
	 */
	public static String insertAnd(String query) {
		// null일 경우 그대로 반환한다.
		if (query == null) {
			return query;
		}
		StringBuffer result = new StringBuffer();
		// The default delimiters are space, tab, newline, carriage return and form feed. Runs
		// collapse, so "a  b" gives "a and b".
		StringTokenizer tokenizer = new StringTokenizer(query);
		String token;
		while (tokenizer.hasMoreTokens()) {
			token = tokenizer.nextToken();
			result.append(token);
			if (tokenizer.hasMoreTokens())
				result.append(" and ");
		}
		return result.toString();
	}

	/**
	 * 문자열에서 digit가 아닌 것은 드랍하고, 숫자만 보존한다.
	 * 
	 * @param s
	 *            원본문자열
	 * @return 정규화된 문자열
	 */
	public static String digitOnly(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isDigit(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 문자열이 비었거나 첫 문자가 공백문자인지 검사한다.
	 * 
	 * @param s
	 *            문자열
	 * @return boolean null, 빈문자열 또는 첫 문자가 공백문자이면 true.
	 */
	public static boolean isWhiteSpace(String s) {
		if (s == null)
			return true;
		if (s.length() == 0)
			return true;
		return isWhiteSpace(s.charAt(0));

	}

	/**
	 * 문자가 개행 또는 공백 문자인지 판별한다. 판별할 문자는 \r, \n, 그리고 ' '뿐이다.
	 * 
	 * @param c
	 *            문자
	 * @return boolean 개행 및 공백유무
	 */
	public static boolean isWhiteSpace(char c) {
		// Tab and other whitespace characters do not count.
		if (c == ' ' || c == '\r' || c == '\n')
			return true;
		return false;
	}

	/**
	 * 슬라이스 위치가 한글의 한가운데인지 판별한다. 가로 분할 위치가 한글 중간인지를 판단 한다 index-1의 위치를 기준으로
	 * 한다.(index는 가로자르기 위치이다.)
	 */
	public static boolean isWaist(byte[] bytes, int index) {
		// 특수문자 / 한글코드 / 한자 코드
		final byte HANGUL_BEG = (byte) 0xb0;
		final byte HANGUL_END = (byte) 0xc8;
		final byte HANJA_BEG = (byte) 0xca;
		final byte HANJA_END = (byte) 0xfd;

		// Walks from the first byte and steps over a lead byte in one of the three ranges,
		// together with a trail byte above 0xa0, as one two-byte character. Index 0 is never
		// inside a character.
		if (index == 0)
			return false;
		byte b0, b1;
		int i = 0;
		for (; i < index; i++) {
			b0 = bytes[i];
			// A lone final byte ends the walk as a one-byte step.
			if (i + 1 >= bytes.length) {
				i++;
				break;
			}
			b1 = bytes[i + 1];
			// Both sides are signed bytes and every bound lies in the negative half, so the order
			// matches the unsigned one. ASCII bytes are positive and never match.
			if ((byte) 0xa1 <= b0 && b0 <= (byte) 0xac && (byte) 0xa0 < b1
					&& b1 < (byte) 0xff) {
				i++;
			} else if (HANGUL_BEG <= b0 && b0 <= HANGUL_END && (byte) 0xa0 < b1
					&& b1 < (byte) 0xff) {
				i++;
			} else if (HANJA_BEG <= b0 && b0 <= HANJA_END && (byte) 0xa0 < b1
					&& b1 < (byte) 0xff) {
				i++;
			}
		}
		// If the last step jumped over index, then index falls between a lead byte and its trail
		// byte. For bytes b0 a1 41, index 1 gives true and index 2 gives false.
		if (i != index)
			return true;
		return false;
	}

	/**
	 * 직렬화 가능한 객체를 직렬화시켜 반환한다.
	 * 
	 * @param object
	 *            직렬화할 객체
	 * @return String 직렬화된 결과 문자열
	 */
	public static String toString(Object object) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(object);
		oos.close();
		baos.close();
		// ISO-8859-1 maps each byte 0–255 to one char, so toObject can recover the exact
		// serialized bytes. Closing oos first flushes its buffer into baos.
		return baos.toString(ISO8859_1);
	}

	/**
	 * 입력받은 문자열로부터 객체를 역직렬화시켜 반환한다.
	 * 
	 * @param s
	 *            직렬화값을 가진 문자열
	 * @return 역직렬화된 객체
	 */
	public static Object toObject(String s) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(s
				.getBytes(ISO8859_1));
		ObjectInputStream ois = new ObjectInputStream(bais);
		Object object = null;
		try {
			object = ois.readObject();
		} catch (ClassNotFoundException e) {
			// Only the message of the ClassNotFoundException survives the wrap.
			throw new IOException(e.getMessage());
		}
		ois.close();
		bais.close();
		return object;
	}

	/**
	 * 문자열로부터 문자를 얻는다. null이거나 빈문자열이면 0을 반환한다.
	 * 
	 * @param s
	 *            문자열
	 * @return 문자
	 */
	public static char toChar(String s) {
		if (s == null || s.length() == 0)
			return (char) 0;
		return s.charAt(0);
	}

	/**
	 * 문자열이 null 인지를 체크한다. 문자열이 null 이거나, "null" 인 경우, ""을 넘겨 준다.
	 * 
	 * @param str
	 *            대상 문자열
	 * @return String 문자열
	 */
	public static String nullCheck(String str) {
		// Only the exact lowercase "null" matches here. The two-argument form ignores case and
		// also treats blank strings as null.
		if (str == null || str.equals("null"))
			return "";
		else
			return str;
	}

	/**
	 * 문자열이 null 인지를 체크한다. 문자열이 null 이거나, 공백뿐이거나, "null" 인 경우, 2 번째 인자값으로 넘어온 값을 넘겨 준다.
	 * 
	 * @param strValue
	 *            대상 문자열
	 * @param strDefault
	 *            디폴트 값으로 지정할 문자열
	 * @return String strDefault 또는 strValue
	 */
	public static String nullCheck(String strValue, String strDefault) {

		if (strValue == null || strValue.trim().length() == 0
				|| strValue.toLowerCase().equals("null")) {
			return strDefault;
		} else {
			return strValue;
		}

	}

	/**
	 * 입력된 문자열 배열의 값이 null 인지를 체크한다. 문자열이 null 이거나, "" 인 경우, 두 번째 인자값으로 넘어온 값을
	 * 넘겨 준다.<br>
	 * 문자셋은 ISO8859_1 에서 KSC5601로 바꾸어서 리턴한다.
	 * 
	 * @param strValue
	 *            값이 들어있는 문자열 배열
	 * @param strDefault
	 *            디폴트 값
	 * @return String[] 문자열배열
	 */
	public static String[] nullCheck(String[] strValue, String strDefault) {
		String[] returnVal = null;
		// A null array yields one element holding strDefault.
		int temp = 1;
		if (strValue != null) {
			temp = strValue.length;
			returnVal = new String[temp];
			for (int i = 0; i < strValue.length; i++) {
				if (strValue[i] == null || strValue[i].trim().length() == 0
						|| strValue[i].toLowerCase().equals("null")) {
					// Defaults are stored as given, and only real values go through setEncode.
					returnVal[i] = strDefault;
				} else {
					returnVal[i] = setEncode(strValue[i]);
				}
			}
			return returnVal;
		}

		returnVal = new String[temp];
		returnVal[0] = strDefault;

		return returnVal;
	}

	/**
	 * 인코딩 타입을 설정하여 문자열을 리턴해 준다.<br>
	 * 문자셋은 ISO8859_1 에서 KSC5601로 바꾸어서 리턴한다.
	 * 
	 * @param ko
	 *            인코딩 변환하고자 하는 문자열
	 * @return String 변환된 문자열
	 */
	public static String setEncode(String ko) {
		try {
			ko = new String(ko.getBytes(ISO8859_1), "euc-kr");
		} catch (UnsupportedEncodingException uee) {
			logger.error(uee.getMessage(), uee);
			// On failure setEncode returns "", while a2k returns null.
			ko = "";
		}
		return ko;
	}

	/**
	 * 인코딩 타입을 설정하여 문자열을 리턴해 준다.<br>
	 * 문자셋은 ISO8859_1 에서 KSC5601로 바꾸어서 리턴한다.<br>
	 * 메소드를 줄여서 사용할 수 있도록 setEncode(String) 함수를 a2k 로 줄여서 남긴다
	 * 
	 * @param str
	 *            변환하고자 하는 값
	 * @return String 변환된 결과 문자열
	 */
	public static String a2k(String str) {
		String rtn = null;
		try {
			rtn = (str == null ? "" : new String(str.getBytes(ISO8859_1), "euc-kr"));
		} catch (UnsupportedEncodingException uee) {
		}
		return rtn;
	}

	/**
	 * 바이트를 URLEncoding하여 문자열을 반환한다.
	 * 
	 * @param bytes
	 *            byte array
	 * @return String URLEncoded String
	 */
	public static final String encode(byte[] bytes) {
		char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
				'B', 'C', 'D', 'E', 'F' };
		StringBuffer sb = new StringBuffer();
		byte b;
		for (int i = 0; i < bytes.length; i++) {
			b = bytes[i];
			if ((0x30 <= b && b <= 0x39) || (0x61 <= b && b <= 0x7a)
					|| (0x41 <= b && b <= 0x5a))
				sb.append((char) b);
			else {
				sb.append('%');
				// >> binds before &, and the mask drops the sign extension, so byte 0xEA gives
				// "%EA". Only ASCII letters and digits pass unescaped, and space becomes "%20".
				sb.append(hex[b >> 4 & 0xf]);
				sb.append(hex[b & 0xf]);
			}
		}
		return sb.toString();
	}

	/**
	 * 시스템 인코딩을 확인한다.
	 * 
	 * @return 시스템 인코딩
	 */
	public static String getSystemEncoding() {
		String fileEncoding = System.getProperty("file.encoding");
		// MS949 is reported as EUC-KR.
		if ("MS949".equals(fileEncoding))
			return "EUC-KR";
		return fileEncoding;
	}

}
