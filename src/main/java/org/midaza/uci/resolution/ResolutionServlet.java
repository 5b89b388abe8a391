/*
 * Front servlet for UCI resolution. init loads the secure token key and a ResolutionProcessor
 * named by an init parameter, and service runs each request through that processor. Both are
 * static, so every instance of this servlet shares whichever were set by the last init. Each
 * failure type is mapped to a ResolutionException and rendered through processException, which
 * gives the processor the first chance to answer.
 */
package org.midaza.uci.resolution;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PublicKey;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.midaza.uci.util.URLUtil;

/**
 * UCI Resolution Server에 해당하는 서블릿이다.
 * 사용자의 요청 URL로부터 UCI를 구하여 해석한 결과를 서비스한다.
 * <br>Service() 메소드는 다음과 같은 순서로 수행한다.
 * <ol>
 * <li>사용자의 요구를 파싱하고, prefix에 해당하는 해석서버 설정을 구한다.</li>
 * <li>서비스 타입이 N이면 새 해석서버로 리다이렉션 시킨다.</li>
 * <li>설정된 해석서버가 요청된 해석서버와 다르면 시큐어 토큰을 UCI에 붙여서 해당 해석서버로 리다이렉션 시킨다.</li>
 * <li>시큐어 토큰을 검증한 뒤, 메타데이터 요청이면 메타데이터를, 아니면 URL 해석 결과를 서비스한다.</li>
 * </ol>
 */
public final class ResolutionServlet extends HttpServlet{
	protected static Logger logger = Logger.getLogger(ResolutionServlet.class);
	protected static ResolutionProcessor processor = null;
	protected static SecureToken secureToken = null;

	/**
	 * init-param 내용
	 * ResolutionProcessor=
	 *	<init-param>
	 *	  <param-name>ResolutionProcessor</param-name>						// ResolutionProcessor 구현 클래스 이름
	 *	</init-param>
	 * NewResolutionServer=
	 *	<init-param>
	 *	  <param-name>NewResolutionServer</param-name>						// 서비스 타입이 N인 경우 리다이렉션할 해석서버
	 *	</init-param>
	 */
	public void init() throws ServletException {
		// A secure.token system property overrides the default serialized key file under WEB-INF.
		String secureTokenPath = System.getProperty("secure.token");
		if(secureTokenPath == null)
			secureTokenPath = getServletContext().getRealPath("/WEB-INF/SecureToken.ser");
		secureToken = SecureToken.getInstance(new File(secureTokenPath));

		String processorClass = getInitParameter("ResolutionProcessor");
		String newResolutionServer = getInitParameter("NewResolutionServer");

		// Both init parameters are checked before any class is loaded, so a missing one fails
		// deployment with its name in the message.
		if(processorClass == null)
			throw new ServletException("ConfigServlet:init-param 'ResolutionProcessor' not assigned.");
		if(newResolutionServer == null)
			throw new ServletException("ConfigServlet:init-param 'NewResolutionServer' not assigned.");

		try {
			processor = (ResolutionProcessor)Class.forName(processorClass).newInstance();
			processor.setServlet(this);

			// Runs after setServlet, so a subclass can reach the servlet while loading; any
			// failure is logged and rethrown, stopping init.
			processor.loadConfig();
			processor.setNewResolutionServer(newResolutionServer);
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
			throw new ServletException(e.getMessage(), e);
		}
	}

	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		processor.logAccess(request);

		if(logger.isDebugEnabled())	// DEBUG
			logger.debug(new StringBuffer("getRequestURI=").append(request.getRequestURI()).toString());

		ResolutionRequest resolutionRequest = null;
		ResolutionConfig resolutionConfig = null;

		try {
			// When preprocess returns false, the request ends here with whatever response the
			// processor wrote.
			if(!processor.processPreprocess(request, response)) {
				if(logger.isDebugEnabled())	// DEBUG
					logger.debug("preprecess result false, do nothing.");
				return;

			}
			// Any UCISyntaxException from here on is mapped to ERROR_UCI_SYNTAX by the catch
			// below.
			resolutionRequest = new ResolutionRequest(request);
			// Stored as an attribute so the JSP pages reached by forward or include can read the
			// parsed request; the config is added the same way below.
			request.setAttribute("resolutionRequest", resolutionRequest);

			// request의 prefix에 해당하는 config를 가져온다.
			resolutionConfig = processor.getResolutionConfig(resolutionRequest.getPrefix());

			// 없을 경우
			if (resolutionConfig == null) {
				throw new ResolutionException(ResolutionResponse.ERROR_UNKNOWN_PREFIX);
			}


			request.setAttribute("resolutionConfig", resolutionConfig);

			// These checks run in order: an inactive prefix gives ERROR_SERVICE_UNAVAILABLE and a
			// missing service type gives ERROR_UNEXPECTED, before getService_type is compared with
			// N below.
			if(!resolutionConfig.isActive()) {
			   throw new ResolutionException(ResolutionResponse.ERROR_SERVICE_UNAVAILABLE);
			}

			if(resolutionConfig.getService_type() == null) {
				throw new ResolutionException(ResolutionResponse.ERROR_UNEXPECTED);
			}



            if(logger.isDebugEnabled()) {
		         logger.debug(new StringBuffer("request:").append(resolutionRequest.getResolutionServerURL()).toString());
		         logger.debug(new StringBuffer("config:").append(resolutionConfig.getResolutionServer()).toString());
		         logger.debug(new StringBuffer("service_type:").append(resolutionConfig.getService_type()).toString());
            }

            // 서비스 타입이 N이면 새로 구축된 ResolutionServer로 리다이렉트한다.
            if(resolutionConfig.getService_type().equals("N"))
            {
            	// Checked before the server comparison and the token verification, so these
            	// requests are never token-checked here; the location carries only the UCI.
            	String location = getRedirectURL(processor.getNewResolutionServer(), resolutionRequest);
            	processor.sendRedirect(location, request, response);
		        return;
			}
			// 해석서버가 다르면 리다이렉트한다.
			if(!isSameURL(resolutionRequest.getResolutionServerURL(), resolutionConfig.getResolutionServer())) {
				// The location is the configured server plus the UCI, a token encrypted for that
				// server's key, and any requested md elements; the request is not served here, so
				// no token check runs.
				String location = getRedirectURL(resolutionConfig, resolutionRequest);
				processor.sendRedirect(location, request, response);
		        return;
			}
			int resolutionResponse = ResolutionResponse.SUCCESS; // 결과 로깅을 위한 변수

			// Runs only when this is the configured server; a mismatch or decryption failure
			// surfaces as ERROR_SECURE_TOKEN.
			verifySecureToken(resolutionConfig, resolutionRequest);

			if(processor.processRoles(resolutionRequest, response, resolutionConfig)) {	//return true 일 때만 실행

				if(resolutionRequest.isMetadataRequest()) {
					List elements = processor.getMetadata(resolutionRequest);
					processor.processMetadataResolution(resolutionRequest, response, elements);
				}
				else {
					/*해당되는 URL 찾기*/
					URLInfo[] uciInfoList = processor.getURLInfo(resolutionRequest.getUci());
					// A null result and an empty array both map to ERROR_URL_NOT_EXISTS; one URL
					// redirects, and several go to the multiple-choice page.
					if(uciInfoList == null || uciInfoList.length == 0) {
						throw new ResolutionException(ResolutionResponse.ERROR_URL_NOT_EXISTS);
					}

					if(uciInfoList.length == 1) {
						processor.processResolution(resolutionRequest, response, uciInfoList[0]);
					}
					else {
						processor.processMultipleResolution(resolutionRequest, response, uciInfoList);
					}
				}

				// Reached only when no exception occurred, and always logs SUCCESS.
				processor.processLogging(resolutionRequest, resolutionResponse);
			}
		}
		catch(ResolutionException e) {
			processException(request, response, e);
		}
		catch(UCISyntaxException e) {
			// The syntax exception's own message is dropped; only the error code reaches the page.
			processException(request, response, new ResolutionException(ResolutionResponse.ERROR_UCI_SYNTAX));
		}
		catch(SecureTokenException e) {
			// Logged with its stack trace here because the replacement ResolutionException is
			// built from the error code alone.
			logger.error(e.getMessage(), e);
			processException(request, response, new ResolutionException(ResolutionResponse.ERROR_SECURE_TOKEN));
		}
		catch(Exception e) {
			processException(request, response, e);
		}
	}

	/**
	 * Decrypts the requested token with this server's key and requires the result to equal the
	 * requested UCI exactly. Any exception raised while decrypting or comparing, including the
	 * mismatch thrown here, is rewrapped as SecureTokenException.
	 */
	private void verifySecureToken(ResolutionConfig resolutionConfig, ResolutionRequest resolutionRequest) throws SecureTokenException {
			try {
				String requestedToken = resolutionRequest.getToken();
				logger.info(new StringBuffer("XXXXXXXXX:requestedToken").append(requestedToken != null ? "(present)" : "null").toString());

				String decrypted = secureToken.decrypt(requestedToken);
				logger.info(new StringBuffer("XXXXXXXXX:decrypted").append(decrypted).toString());
				// 복호화 된 UCI 와 요청된 UCI 비교
				if(!resolutionRequest.getUci().equals(decrypted)) {
					throw new SecureTokenException("invalid secure token");
				}
			}
			catch(Exception e) {
				throw new SecureTokenException(e.getMessage(), e);
			}
	}

	/**
	 * The processor may write its own error response first; only if it declines is the exception
	 * put on the request and /errorpage.jsp forwarded.
	 */
	private void processException(HttpServletRequest request, HttpServletResponse response, Throwable e) throws IOException, ServletException {
		processor.logException(request, e);
		if(!processor.processException(request, response, e)) {
			request.setAttribute("exception", e);
			processor.doForward("/errorpage.jsp", request, response);
		}
	}

	/**
	 * Example: server S without a trailing slash and UCI X give S/X?token=T&md=e1,e2 when elements
	 * e1 and e2 were requested. An empty server string makes charAt(-1) throw.
	 */
	private String getRedirectURL(ResolutionConfig resolutionConfig, ResolutionRequest resolutionRequest) {
		StringBuffer sb = new StringBuffer();
		sb.append(resolutionConfig.getResolutionServer());
		if(sb.charAt(sb.length()-1) != '/')
			sb.append('/');

		sb.append(resolutionRequest.getUci());

		// 암호화 토큰 추가
		String token;
		try {
			PublicKey otherKey = secureToken.getPublicKeyFromString(resolutionConfig.getSecureToken());
			token = secureToken.encrypt(resolutionRequest.getUci(), otherKey);
		}
		catch(SecureTokenException e) {
			token = e.getMessage();
		}
		// Only the token is URL-encoded; element names are joined with commas as given.
		sb.append("?token=").append(URLUtil.encode(token));

		String[] elements = resolutionRequest.getRequestElements();
		if(elements != null && elements.length > 0) {
			sb.append("&md=");
			for(int i=0; i<elements.length; i++) {
				sb.append(elements[i]);
				if(i+1 != elements.length) {
					sb.append(',');
				}
			}
		}
		return sb.toString();
	}
	// 새 해석서버 주소와 UCI로 리다이렉션 URL을 만든다.
	private String getRedirectURL(String resolutionServerURL, ResolutionRequest resolutionRequest) {
		StringBuffer sb = new StringBuffer();
		sb.append("http://");
		sb.append(resolutionServerURL);
		if(sb.charAt(sb.length()-1) != '/')
			sb.append('/');

		sb.append(resolutionRequest.getUci());
		return sb.toString();
	}

	/**
	 * Uses java.net.URL.equals, which may resolve both host names. Unparsable input, including a
	 * null config server, counts as different and so leads to a redirect.
	 */
	private boolean isSameURL(String s1, String s2) {
		try {
			URL url1 = new URL(s1);
			URL url2 = new URL(s2);
			return url1.equals(url2);
		}
		catch(MalformedURLException e) {
			 return false;
		}
	}
}
