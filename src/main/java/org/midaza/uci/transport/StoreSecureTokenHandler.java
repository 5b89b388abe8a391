/*
 * Saves the submitted token with the uci as RA code, then reloads that RA's config through
 * ResolutionUtil.
 */
package org.midaza.uci.transport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.midaza.uci.resolution.ResolutionUtil;

public class StoreSecureTokenHandler implements RequestHandler {
	public void execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		SecureTokenInfo info = new SecureTokenInfo();
		RequestUtil.populate(info, request);
		JDBCStore.getInstance().storeSecureToken(info.getUci(), info.getSecureToken());
		// The reload must follow the write so it sees the new token.
		new ResolutionUtil().loadConfig(info.getUci());
	}
}
