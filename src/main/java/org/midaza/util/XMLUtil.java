/*
 * Static helpers over JAXP and DOM: an XSLT transform into a new DOM, copying a document out as
 * text, and looking up a child element's text.
 */
package org.midaza.util;

import java.io.StringWriter;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM XML 유틸리티
 */
public class XMLUtil {
	/**
	 * xslSystemId의 스타일시트로 변환한 결과 문서를 반환한다.
	 */
	public static Document transform(Source xmlSource, String xslSystemId) throws TransformerException {
		// An empty DOMResult makes the transformer create a new Document, which getNode returns.
		DOMResult result = new DOMResult();
		// A new factory and transformer are made on each call, so the stylesheet is read again
		// every time.
		TransformerFactory.newInstance().newTransformer(new StreamSource(xslSystemId)).transform(xmlSource, result);
		return (Document)result.getNode();
	}

	public static String toString(Document document) throws TransformerException {
		StringWriter writer = new StringWriter();
		// A transformer without a stylesheet copies the tree unchanged. Output properties keep
		// their defaults, so an XML declaration is written.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}

	/**
	 * 이름이 name인 첫번째 자식 엘리먼트의 텍스트, 없으면 null
	 */
	public static String getChildText(Element element, String name) {
		// Only direct children are checked, not deeper descendants. The text is trimmed, so
		// <Title> Example </Title> gives Example.
		for(Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if(node instanceof Element && name.equals(node.getNodeName()))
				return node.getTextContent().trim();
		}
		return null;
	}
}
