/*
 * Fills a ResolutionResult from the request and inserts it into resolution_result. Each call adds
 * a row; none is updated.
 */
package org.midaza.uci.transport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StoreResolutionResultHandler implements RequestHandler {
	public void execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		ResolutionResult result = new ResolutionResult();
		RequestUtil.populate(result, request);
		JDBCStore.getInstance().storeResolutionResult(result);
	}
}
