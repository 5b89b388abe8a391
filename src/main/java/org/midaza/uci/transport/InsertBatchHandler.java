/*
 * Splits an uploaded UCIdata batch into one document per Instance element and stores each one as
 * its own identification metadata. Each Instance is copied into a new document under a UCIdata
 * root, so it has the same shape that a single metadata transfer has.
 */
package org.midaza.uci.transport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.midaza.uci.md.IdentificationMetadata;
import org.midaza.util.XMLUtil;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Transfer.insertBatch 가 보낸 파일(UCIdata)의 Instance 하나를 메타데이타 하나로 저장한다.
 */
public class InsertBatchHandler implements RequestHandler {
	public void execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Reads only the first part of the multipart request. The parser refuses a DOCTYPE, so a
		// batch that declares entities stores nothing.
		Document batch = builder.parse(request.getParts().iterator().next().getInputStream());
		NodeList instances = batch.getElementsByTagName("Instance");
		for(int i=0; i<instances.getLength(); i++) {
			Document document = builder.newDocument();
			// importNode with deep=true copies the Instance and all its children into the new
			// document, since a node cannot be appended across documents.
			document.appendChild(document.createElement("UCIdata")).appendChild(document.importNode(instances.item(i), true));
			IdentificationMetadata metadata = new IdentificationMetadata();
			metadata.parse(XMLUtil.toString(document));
			// Inserts one Instance at a time. An exception from any insert ends the loop, so the
			// Instances after it are not inserted.
			JDBCStore.getInstance().insert(metadata);
		}
	}
}
