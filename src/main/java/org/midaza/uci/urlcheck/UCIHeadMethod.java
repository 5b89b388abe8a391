package org.midaza.uci.urlcheck;

import java.io.IOException;
import java.net.URL;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UCIHeadMethod - HeadMethod에 URL을 경유한 요청 시 redirect 하는 기능을 추가한다.
 */
public 	class UCIHeadMethod extends HeadMethod{
	
	/**
     * The default body content check timeout value.
     */
    private int bodyCheckTimeout = -1;
    
	private static final Log LOG = LogFactory.getLog(HeadMethod.class);

   /**
    * Contruct the HeadMethod with the specified URI
    * @param uri the URI to request
    */
   public UCIHeadMethod(String uri) {
      try {
        if (uri == null || uri.equals("")) {
          uri = "/";
        }         
        URL parsedURI = new URL(uri);
        HostConfiguration hostConfiguration = new HostConfiguration();
        hostConfiguration.setHost(parsedURI.getHost(), parsedURI.getPort(),
            parsedURI.getProtocol());
        setHostConfiguration(hostConfiguration);
        setPath(parsedURI.getPath() == null ? "/" : parsedURI.getPath());
        setQueryString(parsedURI.getQuery());
      } catch (Exception e) {
    	  throw new IllegalArgumentException("Invalid uri '" + uri + "': " + e.getMessage());
      }
      setFollowRedirects(true);
   }
   

   /**
    * Write the request line to the connection.
    * @param state the {@link HttpState http state} associated with the request
    * @param conn the {@link HttpConnection connection} to use for I/O
    * @throws IOException when errors occur writing the request line
    */
   protected void writeRequestLine(HttpState state, HttpConnection conn) throws IOException, HttpException {
      String requestLine = generateRequestLine(conn, super.getName(), super.getPath(), 
         super.getQueryString(), ((isHttp11()) ? "HTTP/1.1" : "HTTP/1.0"));
      
      conn.write(requestLine.getBytes());
      
   }
   
}
