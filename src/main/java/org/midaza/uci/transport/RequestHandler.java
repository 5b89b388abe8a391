/*
 * Contract for handling one request. execute may throw any Exception, leaving reporting to its
 * caller.
 */
package org.midaza.uci.transport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface RequestHandler {

	/**
	 * execute.
	 * 
	 * @param request
	 * @param response
	 */
	public void execute(
		HttpServletRequest request, 
		HttpServletResponse response) throws Exception;
		
}
