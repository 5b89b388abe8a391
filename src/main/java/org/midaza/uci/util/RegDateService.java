/*
 * Looks up a registration date string for a UCI. It POSTs the UCI as the "uci" form field to the
 * URL in the regdate.url system property and returns the trimmed response body. Blank input, a
 * non-200 status or a logged I/O error each return an empty string.
 */
package org.midaza.uci.util;

import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

public class RegDateService {
	
	private static Logger logger = Logger.getLogger(RegDateService.class);
    
	private HttpClient client;
	/**
	 * Holds the latest call's result. It is reset to empty before each request, so a failed
	 * request never returns an earlier date.
	 */
	String regdate = "";
	// 지정한 UCI에 해당하는 registerDate를 원격 서비스에 POST로 요청하여 return 해주는 서비스
	public String getRegDate(String uci) {
		
		// The property is read on every call, so changing it takes effect without a new instance.
		String url = System.getProperty("regdate.url", "http://registry.example/regdate.jsp");
		
        if (uci == null || uci.equals("")) {
			System.out.println("UCI가 없습니다.");
			return "";
		}

		regdate = "";
		client = new HttpClient();
		PostMethod postMethod = new PostMethod(url);
	   
		try {			
			NameValuePair[] parametersBody = {
					new NameValuePair("uci", uci)
					      };
			
			postMethod.setRequestBody(parametersBody);
			

			int statusCode = client.executeMethod(postMethod);
			if (statusCode == HttpStatus.SC_OK) {
				System.out.println("성공적으로 보냈습니다.");
	            String responseBody = postMethod.getResponseBodyAsString();
	            regdate = responseBody.trim();
	            
	        } else {
	            System.out.println("url로 보내는데 실패하였습니다.");
	        }
		} catch (MalformedURLException ex) {
			logger.error(ex.getMessage(), ex);
			
		} catch (IOException ex) {
			logger.error(ex.getMessage(), ex);
			
		} finally {
			// Running in finally frees the connection even when executeMethod throws.
			if (postMethod != null) {
				postMethod.releaseConnection();
			}
			
		}
		
		return regdate;
	}

}
