/*
 * Keeps one lazily created factory instance that maps command strings to RequestHandler objects in
 * a Hashtable. Handlers are registered either as ready objects or by class name, which is
 * instantiated through reflection and then stored through the object overload. getRequestHandler
 * returns the handler registered for a command, or null if none is registered.
 */
package org.midaza.uci.transport;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class RequestHandlerFactory {

	private static Logger logger = Logger.getLogger(RequestHandlerFactory.class);
	
	private Hashtable hashtable = new Hashtable();
	
	/**
	 * singleton.
	 */
	private static RequestHandlerFactory singleton;
	
	/**
	 * getInstance.
	 */
	public static RequestHandlerFactory getInstance(){
		// The first call creates the instance, and later calls return that same object.
		if(singleton == null){
			singleton = new RequestHandlerFactory();
		}
		
		return singleton;
	}
	
	private RequestHandlerFactory() {
		super();
	}
	
	public void addRequestHandler(String command, String requestHandlerFullQualifiedClassName)
		throws IllegalArgumentException
	{
		RequestHandler requestHandler;
		
		try {
			
			// The class needs a public no-arg constructor and must implement RequestHandler. Any
			// failure, including ClassCastException, is logged and rethrown as
			// IllegalArgumentException carrying only the message text.
			requestHandler = (RequestHandler)Class.forName(requestHandlerFullQualifiedClassName).newInstance();
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new IllegalArgumentException(
					new StringBuffer()
					.append("can't create RequestHandler:")
					.append(e.getMessage())
					.toString());
		}

		this.addRequestHandler(command, requestHandler);
		
	}
	
	public void addRequestHandler(String command, RequestHandler requestHandler){
		// Registering a command again replaces its earlier handler. A null command or handler
		// makes Hashtable throw NullPointerException.
		hashtable.put(command, requestHandler);
	}
	
	public RequestHandler getRequestHandler(String command){
		
		// Returns null for an unregistered command. A null command throws NullPointerException
		// from Hashtable.get.
		RequestHandler requestHandler = (RequestHandler)hashtable.get(command);
		
		if(logger.isDebugEnabled()){
			logger.debug(
					new StringBuffer()
					.append("requestHandler:command=")
					.append(command)
					.toString());
		}
		
		return requestHandler;
	}
	
}
