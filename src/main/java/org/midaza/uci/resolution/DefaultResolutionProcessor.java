/*
 * Resolves requests from state kept in JDBCStore. loadConfig fills the shared
 * ResolutionConfigFactory, and getResolutionConfig reads from it. getMetadata and getURLInfo
 * reparse the stored XML of a UCI on every call.
 */
package org.midaza.uci.resolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.midaza.uci.md.Metadata;
import org.midaza.uci.transport.JDBCStore;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JDBCStore 에 저장된 RA 설정과 메타데이타로 해석하는 ResolutionProcessor
 */
public class DefaultResolutionProcessor extends ResolutionProcessor {
	protected void loadConfig() throws Exception {
		// A null prefix loads every ra row. The context-taking getInstance also creates the store
		// if nothing has yet, and the no-argument calls below rely on that.
		JDBCStore.getInstance(servlet.getServletContext()).loadConfig(ResolutionConfigFactory.getInstance(), null);
	}

	protected ResolutionConfig getResolutionConfig(String prefix) {
		return ResolutionConfigFactory.getInstance().getResolutionConfig(prefix);
	}

	/**
	 * 요청된 항목(all 이면 전체)에 해당하는 Instance 의 자식 엘리먼트 목록
	 */
	protected List getMetadata(ResolutionRequest request) throws Exception {
		List result = new ArrayList();
		Metadata metadata = JDBCStore.getInstance().getMetadata(request.getUci());
		// An unknown UCI gives an empty list, not null.
		if(metadata == null)
			return result;
		List names = Arrays.asList(request.getRequestElements());
		// Only the first Instance element is searched. For example, request elements {Title} keep
		// <Title> but skip <URL>.
		Node instance = metadata.toDocument().getElementsByTagName("Instance").item(0);
		for(Node node = instance.getFirstChild(); node != null; node = node.getNextSibling()) {
			if(node instanceof Element && (names.contains("all") || names.contains(node.getNodeName())))
				result.add(node);
		}
		return result;
	}

	/**
	 * 저장된 메타데이타의 URL 엘리먼트 (type 속성, URL)
	 */
	protected URLInfo[] getURLInfo(String uci) throws Exception {
		Metadata metadata = JDBCStore.getInstance().getMetadata(uci);
		// Returns null for an unknown UCI, unlike getMetadata, which returns an empty list.
		if(metadata == null)
			return null;
		// getElementsByTagName searches the whole document, so URL elements of every Instance are
		// returned in document order.
		NodeList list = metadata.toDocument().getElementsByTagName("URL");
		URLInfo[] result = new URLInfo[list.getLength()];
		for(int i=0; i<result.length; i++) {
			Element url = (Element)list.item(i);
			// A URL without a type attribute gets an empty string, as DOM getAttribute returns.
			result[i] = new DefaultURLInfo(url.getAttribute("type"), url.getTextContent().trim());
		}
		return result;
	}
}
