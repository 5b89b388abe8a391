/*
 * Tests IdentificationMetadata parsing, UCI extraction, verification and its refusals, and checks
 * that IdentificationMetadataAdapter keeps only identification elements. One object is reused
 * across parse calls, which shows that each parse replaces the previous document.
 */
package org.midaza.uci.md;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.w3c.dom.Document;

public class IdentificationMetadataTest {
	/**
	 * Creator is included so the adapter test can show that it gets dropped.
	 */
	static final String XML = "<UCIdata><Instance><UCI>G306-TX(1234)</UCI><Title>T</Title>"
		+ "<URL type=\"html\">http://localhost/a.html</URL><Creator>C</Creator></Instance></UCIdata>";

	@Test
	public void parsesAndVerifies() throws Exception {
		IdentificationMetadata md = new IdentificationMetadata();
		md.parse(XML);
		assertEquals("G306-TX(1234)", md.getUCI());
		md.verify();
		// toString gives back the exact text that was parsed, not a reserialized DOM.
		assertEquals(XML, md.toString());
	}

	@Test
	public void rejectsMissingUCIMalformedXmlAndDocumentTypes() throws Exception {
		IdentificationMetadata md = new IdentificationMetadata();
		md.parse("<UCIdata><Instance><Title>T</Title></Instance></UCIdata>");
		assertThrows(MetadataVerifyException.class, md::verify);
		// Parses, but verify fails because UCIParser rejects a UCI with no dash.
		md.parse("<UCIdata><Instance><UCI>nodash</UCI></Instance></UCIdata>");
		assertThrows(MetadataVerifyException.class, md::verify);
		assertThrows(MetadataVerifyException.class, () -> md.parse("<UCIdata>"));
		// Even an empty internal subset is refused, because any DOCTYPE is disallowed.
		assertThrows(MetadataVerifyException.class, () -> md.parse("<!DOCTYPE UCIdata []>" + XML));
	}

	@Test
	public void adapterKeepsIdentificationElements() throws Exception {
		// The adapter keeps UCI, Title and URL along with URL's type attribute, and drops Creator.
		Document doc = new IdentificationMetadataAdapter().adapt(XML);
		assertEquals(1, doc.getElementsByTagName("UCI").getLength());
		assertEquals(1, doc.getElementsByTagName("Title").getLength());
		assertEquals("html", ((org.w3c.dom.Element)doc.getElementsByTagName("URL").item(0)).getAttribute("type"));
		assertEquals(0, doc.getElementsByTagName("Creator").getLength());
	}
}
