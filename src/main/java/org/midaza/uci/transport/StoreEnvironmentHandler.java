/*
 * Stores an RA's environment form under the RA code taken from Basic authorization. It then calls
 * ResolutionUtil.loadConfig for that code.
 */
package org.midaza.uci.transport;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.midaza.uci.resolution.ResolutionUtil;

/**
 * RA 코드는 요청의 Basic 인증 사용자 이름
 */
public class StoreEnvironmentHandler implements RequestHandler {
	public void execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String[] authorization = RequestUtil.getAuthorization(request.getHeader("Authorization"));
		// Checked before populating, so a request without credentials writes nothing.
		if(authorization == null)
			throw new ServletException("RA code missing: no Basic authorization");
		EnvironmentInfo info = new EnvironmentInfo();
		RequestUtil.populate(info, request);
		JDBCStore.getInstance().storeEnvironment(authorization[0], info);
		// Runs only after the row is written, so the reload reads the new values.
		new ResolutionUtil().loadConfig(authorization[0]);
	}
}
