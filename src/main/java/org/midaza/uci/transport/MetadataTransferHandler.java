/*
 * Parses the submitted XML into IdentificationMetadata and adds it as a new row keyed by the UCI
 * inside it.
 */
package org.midaza.uci.transport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.midaza.uci.md.IdentificationMetadata;

public class MetadataTransferHandler implements RequestHandler {
	public void execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		MetadataInfo info = new MetadataInfo();
		RequestUtil.populate(info, request);
		IdentificationMetadata metadata = new IdentificationMetadata();
		metadata.parse(info.getMetadata());
		// Uses insert rather than store, so an existing UCI is not replaced.
		JDBCStore.getInstance().insert(metadata);
	}
}
