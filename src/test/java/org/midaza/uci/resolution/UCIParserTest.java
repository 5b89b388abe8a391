/*
 * Tests how UCIParser splits a UCI, with or without a resolution server URL in front, into its
 * parts, and which malformed forms it rejects.
 */
package org.midaza.uci.resolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class UCIParserTest {
	@Test
	public void parsesLongForm() throws Exception {
		// The URL up to the UCI becomes the server URL, and the query after '?' is not part of
		// getUci. Within the UCI, G306 is the prefix, TX the scheme, 1234 the identifier in
		// parentheses, ext the extension after '-', and q1 the qualifier after ':'.
		UCIParser parser = new UCIParser("http://localhost:8080/uci/resolution/G306-TX(1234)-ext:q1?md=all");
		assertEquals("http://localhost:8080/uci/resolution/", parser.getResolutionServerURL());
		assertEquals("G306-TX(1234)-ext:q1", parser.getUci());
		assertEquals("G306", parser.getPrefix());
		assertEquals("TX", parser.getIdentifierScheme());
		assertEquals("1234", parser.getIdentifier());
		assertEquals("ext", parser.getIdentifierExtension());
		assertEquals("q1", parser.getQualifier());
	}

	@Test
	public void parsesShortFormWithRegistrantAndSubRA() throws Exception {
		UCIParser parser = new UCIParser("G306+R1-TX(1)");
		// A bare UCI has no server URL, so that getter returns null.
		assertNull(parser.getResolutionServerURL());
		assertEquals("R1", parser.getRegistrant());
		assertEquals("S1", new UCIParser("G306:S1-TX(1)").getSubRA());
		// A space between prefix and registrant is read as '+', so the prefix becomes "G306+R1".
		assertEquals("G306+R1", new UCIParser("G306 R1-TX(1)").getPrefix());
	}

	@Test
	public void rejectsMissingDashAndUnclosedParenthesis() {
		// A UCI with no dash, or an identifier whose parenthesis is never closed, is a syntax
		// error.
		assertThrows(UCISyntaxException.class, () -> new UCIParser("G306TX(1)"));
		assertThrows(UCISyntaxException.class, () -> new UCIParser("G306-TX(1"));
	}
}
