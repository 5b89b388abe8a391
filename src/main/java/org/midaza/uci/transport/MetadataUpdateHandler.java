/*
 * Parses the submitted XML and rewrites the row found by the old uci. The UCI inside the XML
 * becomes the row's new key.
 */
package org.midaza.uci.transport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.midaza.uci.md.IdentificationMetadata;

/**
 * MetadataInfo 의 uci 는 바꾸기 전의 UCI
 */
public class MetadataUpdateHandler implements RequestHandler {
	public void execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		MetadataInfo info = new MetadataInfo();
		RequestUtil.populate(info, request);
		IdentificationMetadata metadata = new IdentificationMetadata();
		metadata.parse(info.getMetadata());
		// Fails with DBException when no row has the old uci.
		JDBCStore.getInstance().update(info.getUci(), metadata);
	}
}
