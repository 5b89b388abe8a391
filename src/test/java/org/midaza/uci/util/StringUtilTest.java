/*
 * Checks StringUtil.hsubstring on mixed Korean and ASCII text, and getFileExt on a short name.
 */
package org.midaza.uci.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {
	@Test
	public void hsubstringCutsKSC5601BytesAtWholeCharacters() {
		assertEquals("가나다abc", StringUtil.hsubstring("가나다abc", 0, 20));
		assertEquals("나", StringUtil.hsubstring("가나", 1, 10));
		// Cutting at 3 returns only the first character.
		assertEquals("가", StringUtil.hsubstring("가나", 0, 3));
	}

	@Test
	public void getFileExtOfShortName() {
		// A two-character name with no dot gives "other".
		assertEquals("other", StringUtil.getFileExt("ab"));
	}
}
