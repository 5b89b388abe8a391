/*
 * Receives HTTP requests and hands each one to a RequestProcessor whose class is named by the
 * init-param "RequestProcessor". init creates and initializes that processor, then reads
 * /WEB-INF/web.xml to find this servlet's url-pattern and stores it as a servlet context
 * attribute. service runs the processor's preprocess and role checks, derives a command from the
 * request path with getCommand, and passes it to processCommand. getCommand reads back the pattern
 * stored by init, so init must have found it. Any Throwable in service becomes a 400 plain-text
 * reply.
 */
package org.midaza.uci.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.midaza.util.XMLUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ReceiveServlet extends HttpServlet {

		
	public static final String URL_PATTERN_KEY ="web-app/servlet-mapping/url-pattern";
	protected static Logger logger = Logger.getLogger(ReceiveServlet.class);
	//configuration
	protected RequestProcessor processor = null;

    /**
     * Initialize this servlet: creates the configured RequestProcessor and
     * stores this servlet's url-pattern from web.xml in the servlet context.
     *
     * @param config The servlet configuration information for this servlet
     *
     * @exception ServletException if we cannot initialize these resources
     */
    public void init(ServletConfig config) throws ServletException {

        // super.init must run first so that getInitParameter, getServletConfig and
        // getServletContext below have a config to read.
        super.init(config);
        
        if(logger.isDebugEnabled()){
        	logger.debug("ReceiveServlet.init");
        }
                
        String processorClass = getInitParameter("RequestProcessor");
        
        if(processorClass == null){
        	throw new ServletException("ConfigServlet:init-param 'RequestProcessor' not assigned.");
        	
        }else{
        	
        	try {
				// The named class needs a public no-arg constructor. Any failure here is logged
				// and rethrown as ServletException, so the servlet does not start: class not
				// found, a class that isn't a RequestProcessor (ClassCastException), or an
				// exception from processor.init.
				processor = (RequestProcessor)Class.forName(processorClass).newInstance();
				processor.init(this);
				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new ServletException(e.getMessage(), e);
			}
        	
        }
        
        InputStream is = getServletContext().getResourceAsStream("/WEB-INF/web.xml");
        
        if(is == null){
        	throw new ServletException("web.xml not found.");
        }
        
        try{
        	
        	String servletName = getServletConfig().getServletName();
        	
        	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			Element root = doc.getDocumentElement();
			
			Element servletMapping;
			// getElementsByTagName searches all descendants of root. If several mappings name this
			// servlet, the last one with a url-pattern wins, because setAttribute overwrites. If
			// none match, the attribute is never set.
			NodeList servletMappings = root.getElementsByTagName("servlet-mapping");
			int count = servletMappings.getLength();
			for(int i=0; i<count; i++){
				servletMapping = (Element)servletMappings.item(i);
				if(servletName.equals(XMLUtil.getChildText(servletMapping, "servlet-name"))){
					String urlPattern = XMLUtil.getChildText(servletMapping, "url-pattern");
					if(urlPattern != null){
						if(logger.isDebugEnabled()){
							logger.debug(new StringBuffer()
								.append(URL_PATTERN_KEY)
								.append("=")
								.append(urlPattern)
								.toString());
						}
						
						// The pattern is kept in the context, which every servlet in the web app
						// shares under this key, and getCommand reads it back on each request.
						getServletContext().setAttribute(URL_PATTERN_KEY, urlPattern);
					}
				}
			}
			
        }catch(Exception e){
        	throw new ServletException(e.getMessage(), e);
        }finally{
        	try{
        		// Close errors are ignored so they cannot replace the parse result or the
        		// exception already thrown.
        		if(is != null) is.close();
        	}catch(Exception e){}
        }
        
    }
    
	protected void service(HttpServletRequest request, HttpServletResponse response) 
			throws ServletException, IOException 
	{
		
		if(logger.isDebugEnabled()){
        	logger.debug(
        		new StringBuffer()
        			.append("requestURI=")
        				.append(request.getRequestURI())
        				.toString()
        	);
        }
		
		try{
			// A false result from the preprocess or role check ends the request, and this servlet
			// writes nothing further.
			if(!processor.processPreprocess(request, response)){
				
				if(logger.isDebugEnabled()){
					logger.debug("preprecess result false, do nothing.");
				}
				
				return;
			}
			
			if(!processor.processRoles(request, response)){
				return;
			}
			
			String command = getCommand(request);
			if(command == null){
				response.sendError(HttpServletResponse.SC_BAD_REQUEST, "command missing");
			}
			
			// false from processCommand is treated as an unknown command and answered with 400 and
			// the command text.
			if(!processor.processCommand(command, request, response)){
				response.sendError(
						HttpServletResponse.SC_BAD_REQUEST, 
						new StringBuffer().append("unknown command:").append(command).toString());
			}
			
		}catch(Throwable e){
			String message = e.getMessage();
            // Exceptions such as NullPointerException often carry no message, so the class name is
            // sent instead.
            if(message == null) message = e.getClass().getName();
            
            logger.error(message, e);
            
            // This catches everything from the processor calls and getCommand, including Errors,
            // and returns the message as a 400 text body.
            Writer writer = response.getWriter();
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            response.setContentType("text/plain;charset=EUC-KR");
            writer.write(message);
            writer.flush();
			
		}
		
	}
	
	protected String getCommand(HttpServletRequest request){
		String urlPattern = (String)getServletContext().getAttribute(URL_PATTERN_KEY);
		
		if(logger.isDebugEnabled()){
        	logger.debug(new StringBuffer().append("urlPattern:").append(urlPattern).toString());
        }
		
		// An asterisk at index 0 marks an extension mapping such as "*.do". Any other pattern,
		// including one with no asterisk (index -1), takes the path-info branch.
		int asterisk = urlPattern.indexOf('*');
		
		String command;
		if(asterisk == 0){
			
			String uri = request.getRequestURI(); 
			String ext = urlPattern.substring(asterisk+1);
			
			int p = uri.lastIndexOf('/');
			// Example: pattern "*.do", URI "/app/getMetadata.do". ext is ".do" and p is 4.
			// indexOf(".do", 4) is 16, so command = substring(5, 16) = "getMetadata". If the URI
			// lacks ext after the last slash, indexOf returns -1 and substring throws.
			command = uri.substring(p+1, uri.indexOf(ext, p));
			
		}else{
		
			String pathInfo = request.getPathInfo();
			
			if(logger.isDebugEnabled()){
	        	logger.debug(new StringBuffer().append("pathInfo").append(pathInfo).toString());
	        }
			
			command = pathInfo.substring(1);
		}
		
		if(logger.isDebugEnabled()){
        	logger.debug(new StringBuffer().append("command:").append(command).toString());
        }
		
		return command;
	}
}
