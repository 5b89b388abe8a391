/*
 * Base class for the pluggable handler that ResolutionServlet creates by class name and drives
 * through each request: preprocess, prefix config lookup, role check, metadata or URL resolution,
 * then logging. Subclasses supply config loading and the three lookups; the other hooks have
 * pass-through defaults. Responses go out by forwarding to JSP pages or by a 302 whose body comes
 * from redirect.jsp, with request attributes carrying the data each page reads.
 */
package org.midaza.uci.resolution;

import java.io.IOException;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public abstract class ResolutionProcessor {
	protected static Logger logger = Logger.getLogger(ResolutionProcessor.class);
	/**
	 * Separate logger named reqCount gets one debug entry with the request URL per access, so
	 * accesses can be counted under their own log configuration.
	 */
	final static Logger loggerRequest = Logger.getLogger("reqCount");
	protected ResolutionServlet servlet;
	/**
	 * Target for prefixes whose service type is N; the servlet sets it from an init parameter
	 * after loadConfig.
	 */
	protected String newResolutionServer;

	public ResolutionProcessor() {
	}

	public void setServlet(ResolutionServlet servlet) {
		this.servlet = servlet;
	}

	protected void init() throws ServletException {
	}

	protected abstract void loadConfig() throws Exception;

	protected void setNewResolutionServer(String newResolutionServer) {
		this.newResolutionServer = newResolutionServer;
	}
	protected String getNewResolutionServer() {
		return newResolutionServer;
	}

	/**
	 * Returning false makes the servlet forward to /errorpage.jsp; an override returns true once
	 * it has written its own error response.
	 */
	public boolean processException(HttpServletRequest request, HttpServletResponse response, Throwable exception) throws IOException, ServletException {
		return false;
	}

	public boolean processPreprocess(HttpServletRequest request, HttpServletResponse response) throws Exception {
		// if processing is right, then return true, others!!! return false
		return true;
	}

	/**
	 * Returning false makes the servlet skip resolution and logging, leaving the response to the
	 * override.
	 */
	public boolean processRoles(ResolutionRequest request, HttpServletResponse response, ResolutionConfig resolutionConfig) throws IOException, ServletException {
		return true;
	}

	public void processResolution(HttpServletRequest request, HttpServletResponse response, URLInfo urlInfo) throws Exception {
		if(logger.isDebugEnabled())
			logger.debug(urlInfo.getUrl());
		sendRedirect(urlInfo.getUrl(), request, response);
	}

	/**
	 * The list is exposed under the request attribute result, the same name
	 * processMultipleResolution uses for its array.
	 */
	public void processMetadataResolution(ResolutionRequest request, HttpServletResponse response, List metadata) throws IOException, ServletException {
		request.setAttribute("result", metadata);
		doForward("/metadata.jsp", request, response);
	}

	protected abstract ResolutionConfig getResolutionConfig(String prefix);
	protected abstract List getMetadata(ResolutionRequest request) throws Exception;
	protected abstract URLInfo[] getURLInfo(String uci) throws Exception;

	public void logAccess(HttpServletRequest request) {
		if(logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append(request.getRemoteAddr()).append(' ');
			sb.append(request.getMethod()).append(' ');
			sb.append(request.getRequestURL()).append(' ');
			sb.append(request.getProtocol());
			logger.debug(sb.toString());
		}
		loggerRequest.debug(request.getRequestURL().toString());
	}

	/**
	 * Stack traces are logged only at debug level. At info level a second line adds the request
	 * details and, for a ResolutionException, its error code.
	 */
	public void logException(HttpServletRequest request, Throwable exception) {
		if(logger.isDebugEnabled()) {
			logger.error(exception.getMessage(), exception);
		}
		else {
			logger.error(exception.getMessage());
		}

		if(logger.isInfoEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append(request.getRemoteAddr()).append(' ');
			sb.append(request.getMethod()).append(' ');
			sb.append(request.getRequestURL()).append(' ');
			sb.append(request.getProtocol()).append(' ');

			sb.append(exception.getMessage());

			if(exception instanceof ResolutionException) {	// ResolutionException 이면 에러코드를 덧붙임
				sb.append(' ').append(((ResolutionException)exception).getErrorCode());
			}
			logger.error(sb.toString());
		}
	}

	public void processMultipleResolution(ResolutionRequest request, HttpServletResponse response, URLInfo[] urlInfo) throws IOException, ServletException {
		request.setAttribute("result", urlInfo);
		doForward("/multiple.jsp", request, response);
	}

	/**
	 * Sets status 200 before the forward, so every page reached this way, error pages included, is
	 * sent with 200.
	 */
	public void doForward(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		if(logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("forward: ").append(uri).toString());
		}

		RequestDispatcher rd = request.getRequestDispatcher(uri);
		response.setStatus(HttpServletResponse.SC_OK);
		rd.forward(request, response);
	}

	/**
	 * Sets a 302 and the Location header, then includes /redirect.jsp as the plain-text body. An
	 * include cannot change the status or headers already set. The location is also stored as a
	 * request attribute for that page.
	 */
	public void sendRedirect(String location, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		if(logger.isDebugEnabled())
			logger.debug(new StringBuffer("sendRedirect:").append(location).toString());

		request.setAttribute("location", location);
		response.setContentType("text/plain;charset=EUC-KR");
		response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
		response.setHeader("Location", location);
		RequestDispatcher rd = request.getRequestDispatcher("/redirect.jsp");
		rd.include(request, response);
	}

	/**
	 * Forwards to /error.jsp, a different page from the /errorpage.jsp the servlet uses on its own
	 * error path.
	 */
	public void sendException(HttpServletRequest request, HttpServletResponse response, Exception e) throws IOException, ServletException {
		logger.error(e.getMessage(), e);
		request.setAttribute("exception", e);
		doForward("/error.jsp", request, response);
	}

	/**
	 * The default logs only the request line at debug level; subclasses can record the response
	 * type.
	 */
	protected void processLogging(ResolutionRequest request, int responseType) throws Exception {
		if(logger.isDebugEnabled()) {
			StringBuffer sb = new StringBuffer();
			sb.append(request.getRemoteAddr()).append(' ');
			sb.append(request.getMethod()).append(' ');
			sb.append(request.getRequestURL()).append(' ');
			sb.append(request.getProtocol());
			logger.debug(sb.toString());
		}
	}
}
