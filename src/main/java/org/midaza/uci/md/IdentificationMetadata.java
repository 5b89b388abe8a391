/*
 * Holds one identification metadata document as both its XML text and its parsed DOM. The text is
 * reparsed whenever the DOM is missing, and verify requires a UCI element whose text the UCIParser
 * accepts.
 */
package org.midaza.uci.md;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.midaza.uci.resolution.UCIParser;
import org.midaza.uci.resolution.UCISyntaxException;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 식별 메타데이타 (UCIdata/Instance 문서)
 */
public class IdentificationMetadata implements Metadata {
	private static final long serialVersionUID = 1L;
	private String xml;
	private transient Document document;

	public void clear() {
		xml = null;
		document = null;
	}

	public String toString() {
		return xml;
	}

	/**
	 * Reparses xml only when the DOM is missing. It returns null if no text was ever parsed, and
	 * turns a parse failure into an unchecked IllegalStateException.
	 */
	public Document toDocument() {
		if(document == null && xml != null) {
			try {
				parse(xml);
			}
			catch(MetadataVerifyException e) {
				throw new IllegalStateException(e.getMessage(), e);
			}
		}
		return document;
	}

	public void verify() throws MetadataVerifyException {
		String uci = getUCI();
		if(uci == null || uci.length() == 0)
			throw new MetadataVerifyException("UCI not found");
		try {
			new UCIParser(uci);
		}
		catch(UCISyntaxException e) {
			throw new MetadataVerifyException(e.getMessage(), e);
		}
	}

	public String getUCI() {
		Document doc = toDocument();
		if(doc == null)
			return null;
		NodeList list = doc.getElementsByTagName("UCI");
		// Takes the trimmed text of the first UCI element anywhere in the document, or null if
		// there is none.
		return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
	}

	public void parse(String s) throws MetadataVerifyException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Any input carrying a DOCTYPE declaration fails to parse, so no entities can be
			// declared; the test refuses even an empty internal subset.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(s)));
			// Set only after the parse succeeds, so a failed parse leaves the earlier xml and
			// document unchanged.
			xml = s;
		}
		catch(Exception e) {
			throw new MetadataVerifyException(e.getMessage(), e);
		}
	}
}
