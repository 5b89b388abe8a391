package org.midaza.uci.resolution;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.midaza.uci.util.StringUtil;

/**
 * Resolution 서블릿에 사용자의 요청이 들어오면 먼저 사용자의 요청이 Resolution Server에 대한것인지를 점검하고 그다음 메타데이터에 대한 요청인지 URL요청인지를 점검한다.
 * <pre>
 * 사용자 요청 형식
 *		http://xxx.yyy.zz/resolution/(UCI)				// URL 요청인 경우와 메타데이타 요청인 경우가 있음.
 *		http://xxx.yyy.zzz/resolution/(UCI)?[md]		// 메타데이타 요청인 경우로 md는 아래 본과 같은 내용이 와야 한다.
 *			md = all									// 전체 메타데이타를 요청하는 경우
 *			md = UMD,SMD,TMD							// UMD, SMD, TMD만을 요청하는 경우
 * </pre>
 */
public class ResolutionRequest extends HttpServletRequestWrapper {
	private String resolutionServerURL;
	private UCIParser uciParser;
	private String metadataRequest;
	public ResolutionRequest(HttpServletRequest request) throws UCISyntaxException {
		super(request);
		uciParser = new UCIParser(request.getRequestURL().toString());
		metadataRequest = request.getParameter("md");
		if(StringUtil.isEmpty(metadataRequest)) {
			String queryString = request.getQueryString();
			if(StringUtil.assigned(queryString)) {
				int start = queryString.indexOf('[');
				if(start != -1) {
					int end = queryString.indexOf(']', start);
					if(end != -1)
						metadataRequest = queryString.substring(start+1, end);
				}
			}
		}
	}

	/**
	 * Request에 담겨온 시큐어 토큰을 반환한다.
	 * @return 시큐어 토큰
	 */
	public String getToken() {
		return getParameter("token");
	}

	/**
	 * 해당사용자의 요구가 메타데이터에 대한 요구인가?
	 */
	public boolean isMetadataRequest() {
		return StringUtil.assigned(metadataRequest);
	}

	public String getResolutionServerURL() {
		return uciParser.getResolutionServerURL();
	}

	/**
	 * 사용자가 요청한 메타데이타 항목을 가져온다.
	 * <pre>
	 *	메타데이트 형식:
	 *		md = all										// 전체 메타데이타를 요청하는 경우
	 *		md = UMD,SMD,TMD									// UMD, SMD, TMD만을 요청하는 경우
	 * </pre>
	 * @return 메타데이타 항목
	 */
	public String[] getRequestElements() {
		return StringUtil.split(",", metadataRequest);
	}
	// uciparser가 parse한 값을 가져오는 함수
	public String getPrefix() {
		return uciParser.getPrefix();
	}

	public String getUci(){
		return uciParser.getUci();
	}
}
