package org.midaza.uci.transport;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

import java.util.Base64;

public class RequestUtil {

	private static Logger logger = Logger.getLogger(RequestUtil.class);
	
	static public void populate(
			Object bean, 
			HttpServletRequest request) throws ServletException
	{
		try {
			
			BeanUtils.populate(bean, request.getParameterMap());
			
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		}
	}
	
	static public String[] getAuthorization(String auth){
		
		if (auth == null) {
			//no auth
			return null;
		}

		// The scheme check ignores case, and substring(6) skips the six characters of "BASIC ".
		if (!auth.toUpperCase().startsWith("BASIC ")) {
			//only BASIC auth
			return null;
		}
		
		// Get encoded user and password, comes after "BASIC "
		String userpassEncoded = auth.substring(6);
		
		// Decode it, using any base 64 decoder		
		Base64.Decoder dec = Base64.getDecoder();
		
		try{
			
			String userpassDecoded = new String(dec.decode(userpassEncoded));
			
			// split into user and password at the first ':'
			int i = userpassDecoded.indexOf(':');
			// The split is at the first colon, so a password may itself contain colons. A decoded
			// value with no colon yields null.
			if(i == -1) return null;
			
			String[] pair = new String[2];
			pair[0] = userpassDecoded.substring(0, i);
			pair[1] = userpassDecoded.substring(i+1);
			
			return pair;
			
		}catch(IllegalArgumentException e){
			// Base64 that cannot be decoded is logged and treated like a missing header.
			logger.error(e.getMessage(), e);
			return null;
		}
	}

	static public AuthUser getUser(HttpServletRequest request){
		// getSession() creates a session when none exists.
		return (AuthUser)request.getSession().getAttribute(AuthUser.USER_KEY);
	}
	
	/**
	 * get Username from request.
	 * 
	 * @param request
	 * @return
	 */
	static public String getUsername(HttpServletRequest request){
		AuthUser authUser = getUser(request);
		return authUser != null
			? authUser.getUsername()
			: null;
	}
	
}
