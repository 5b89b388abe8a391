/*
 * Deletes the stored metadata row for the uci filled in by RequestUtil.populate. An unknown uci
 * fails with DBException.
 */
package org.midaza.uci.transport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MetadataDeleteHandler implements RequestHandler {
	public void execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		MetadataInfo info = new MetadataInfo();
		RequestUtil.populate(info, request);
		JDBCStore.getInstance().delete(info.getUci());
	}
}
