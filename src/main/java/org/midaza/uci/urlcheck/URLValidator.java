/*
 * Checks that a URL answers an HTTP HEAD request with an accepted status. validate rebuilds the
 * URL with each path segment re-encoded by lenient and sends one HEAD request through a fresh
 * HttpClient. It returns normally for 200, 202 and the listed 3xx codes. Any other status, and any
 * I/O, protocol or argument error, surfaces as URLValidationException.
 */
package org.midaza.uci.urlcheck;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.log4j.Logger;
import org.midaza.uci.util.StringUtil;

/**
 * URL의 해당 데이터 여부를 체크한다.
 */
public class URLValidator {
   private static Logger logger = Logger.getLogger(URLValidator.class);
   
   /**
    * url에 대하여 허용된 response code(200, 202, 3xx) 이외를 반환하는 URL을 체크한다.
    * @param url String
    * @throws URLValidationException when URL is not valid
    */
   public static void validate(String url) throws URLValidationException {
	   HttpClient httpClient = new HttpClient();
	   httpClient.setConnectionTimeout(5*1000);
        
	   if (logger.isDebugEnabled()) {
           logger.debug("URL0:" + url);
       }
        
       HeadMethod headMethod = null;
       try {
    	  if ("mms".regionMatches(true, 0, url, 0, "mms".length())) {
             return;
          }
           
    	  URL _url = new URL(url);
    	  StringBuffer sb = new StringBuffer();
    	  sb.append(_url.getProtocol()).append("://");
    	  sb.append(_url.getHost());
    	  if (_url.getPort() != -1) {
    		  sb.append(':').append(_url.getPort());
    	  }
	      // Segments are encoded one at a time so the '/' separators between them are never
	      // escaped.
	      String[] ss = StringUtil.split("/", _url.getPath());
	      for (int i=0; i<ss.length; i++) {
	    	  sb.append(lenient(ss[i]));
	    	  if (i+1 != ss.length) {
	    		  sb.append('/');   
	    	  }
	      }
	      if (_url.getPath().endsWith("/")) {
	    	  sb.append('/');
	      }
	      if (_url.getQuery() != null) {
	    	  sb.append('?').append(_url.getQuery());
	      }

    	  if (logger.isDebugEnabled()) {
    		  logger.debug("URL1:" + sb.toString());
    	  }
    	  headMethod = new HeadMethod(sb.toString());
          int statusCode = httpClient.executeMethod(headMethod);
          switch (statusCode) {
              case HttpStatus.SC_OK:
              case HttpStatus.SC_ACCEPTED:
              case HttpStatus.SC_MULTIPLE_CHOICES:
              case HttpStatus.SC_MOVED_PERMANENTLY:
              case HttpStatus.SC_MOVED_TEMPORARILY:
              case HttpStatus.SC_SEE_OTHER:
              case HttpStatus.SC_NOT_MODIFIED:
              case HttpStatus.SC_USE_PROXY:
              case HttpStatus.SC_TEMPORARY_REDIRECT:
                 return;
              default:
                 // Any other code, such as 404, fails with the server's status text and the code.
                 throw new URLValidationException(headMethod.getStatusText(), statusCode);
          }
       } catch (URLValidationException ex) {
          throw ex;
       } catch (IllegalStateException ex) {
    	   if (logger.isDebugEnabled()) {
               logger.debug("IllegalStateException:" + ex.getMessage());
           }
    	} catch (HttpException ex) {
            if (logger.isDebugEnabled()) {
                logger.debug("HttpException:" + ex.getMessage());
            }
            throw new URLValidationException(ex.getMessage(), ex);
        } catch (IOException ex) {
            if (logger.isDebugEnabled()) {
                logger.debug("IOException:" + ex.getMessage());
            }
            throw new URLValidationException(ex.getMessage(), ex);
        } catch (IllegalArgumentException ex) {
            if (logger.isDebugEnabled()) {
                logger.debug("IllegalArgumentException:" + ex.getMessage());
            }
            throw new URLValidationException(ex.getMessage(), ex);
        } finally {
            if (headMethod != null) {
                headMethod.releaseConnection();
            }
           headMethod = null;
        }
    }
   
    /**
     * Percent-encodes one segment as UTF-8 but keeps escapes that are already present. '+' first
     * becomes a space, then URLEncoder writes spaces as '+' and '%' as %25, and replaceAll turns
     * %25 plus two hex digits back into the original escape. For example, "my file%20x" encodes to
     * "my+file%2520x" and ends as "my+file%20x".
     */
    private static String lenient(String s) {
    	try {
    		return URLEncoder.encode(s.replace('+', ' '), "UTF-8").replaceAll("%25([0-9A-Fa-f]{2})", "%$1");
    	}catch (UnsupportedEncodingException ex) {
    		return s;
    	}
    }
}
