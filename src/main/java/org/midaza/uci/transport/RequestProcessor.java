package org.midaza.uci.transport;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public abstract class RequestProcessor implements RequestCommand {

	protected static Logger logger = Logger.getLogger(RequestProcessor.class);

	protected ReceiveServlet servlet;
	
	public RequestProcessor(){
		super();
	}
	
	public void init(ReceiveServlet servlet) 
			throws ServletException
	{		
		this.servlet = servlet;
	}
	
	/**
	 * 
	 * @param t
	 * @return true all ok.
	 */
	protected boolean processException(
			HttpServletRequest request, 
			HttpServletResponse response,
			Throwable t) 
			throws IOException, ServletException
	{
		return false;
	}
	
	/**
	 * @param request
	 * @param response
	 * @return true procssing.
	 * 
	 * check default, not support for UCI.
	 */
	protected boolean processPreprocess(
			HttpServletRequest request, 
			HttpServletResponse response)
	{
		return true;
	}
	
	/***
	 * role check is disabled, every request is allowed.
	 * @param request
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws ServletException
	 */
	public boolean processRoles(
			HttpServletRequest request, 
			HttpServletResponse response)
			throws IOException, ServletException
	{
		return true;
	}
	
	protected boolean processCommand(
			String command,
			HttpServletRequest request, 
			HttpServletResponse response) throws Exception
	{
		RequestHandler requestHandler = getRequestHandler(command);
		
		if(requestHandler != null){
			
			requestHandler.execute(request, response);
			return true;
		}
		
		return false;
	}
	
	protected RequestHandler getRequestHandler(String command){
		return RequestHandlerFactory.getInstance().getRequestHandler(command);
	}
	
}
