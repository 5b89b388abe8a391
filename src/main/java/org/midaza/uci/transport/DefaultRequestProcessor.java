/*
 * Prepares the store and the command table at startup, then sets the form charset before each
 * request is handled.
 */
package org.midaza.uci.transport;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ReceiveServlet 의 init-param 마다(RequestProcessor 제외) 명령과 RequestHandler 클래스를 등록하고,
 * LocalPostMethod 가 보내는 EUC-KR 로 폼 값을 읽는다.
 */
public class DefaultRequestProcessor extends RequestProcessor {
	public void init(ReceiveServlet servlet) throws ServletException {
		super.init(servlet);
		try {
			// Creates the JDBCStore singleton up front so handlers can use the no-argument
			// getInstance. A failure here aborts servlet startup.
			JDBCStore.getInstance(servlet.getServletContext());
		}
		catch(Exception e) {
			throw new ServletException(e.getMessage(), e);
		}
		Enumeration names = servlet.getInitParameterNames();
		while(names.hasMoreElements()) {
			String command = (String)names.nextElement();
			// Each init-param name becomes a command and its value the handler class name.
			// RequestProcessor is skipped because it is not a command.
			if(!"RequestProcessor".equals(command))
				RequestHandlerFactory.getInstance().addRequestHandler(command, servlet.getInitParameter(command));
		}
	}

	protected boolean processPreprocess(HttpServletRequest request, HttpServletResponse response) {
		try {
			// This must run before any parameter is read, or the form may already be decoded with
			// another charset.
			request.setCharacterEncoding("EUC-KR");
		}
		catch(UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
		}
		// Returns true even when the encoding is rejected, so processing goes on with the
		// container's charset.
		return true;
	}
}
