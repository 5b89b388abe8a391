/*
 * Posts an object's bean properties, or a whole file, to a URL built from a root URL and a command
 * name, and turns any non-200 reply into a TransferException. The timeout, an optional user id and
 * password, and an optional host configuration are set on the instance first and then read on
 * every send. getNameValuePair flattens the object into form parameters that send posts over
 * HTTP/1.0. sendBatch posts the file as multipart over HTTP/1.1.
 */
package org.midaza.uci.transport;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.Vector;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.log4j.Logger;
import org.midaza.uci.util.StringUtil;

/**
 * Super class for transfer
 */
public abstract class AbstractTransfer implements RequestCommand {
	private static Logger logger = Logger.getLogger(AbstractTransfer.class);

	/**
	 * Given to HttpClient in milliseconds, so by default it waits five seconds for a connection.
	 */
	private int	connectionTimeout = 5000;
	private String userId;
	private String password;

	/**
	 * Used only by the form-parameter send; sendBatch always connects through the plain client.
	 */
	private HostConfiguration theHostConfiguration;

	public void setHostConfiguration(HostConfiguration hostConfig) {
		this.theHostConfiguration = hostConfig;
		
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public static NameValuePair[] getNameValuePair(Object object) throws TransferException {
		Vector vector = new Vector();
		PropertyDescriptor[] propertyDescriptors = PropertyUtils.getPropertyDescriptors(object.getClass());
		try {
			for (int i=0; i < propertyDescriptors.length; i++ ) {
				PropertyDescriptor descriptor = propertyDescriptors[i];
				if (descriptor.isHidden()) continue;
				if (null == descriptor.getReadMethod()) continue; // No read method
				String name = descriptor.getName();
					// An array property yields one pair per non-null element under the same name,
					// e.g. tags = {"a", null, "b"} gives tags=a and tags=b. The cast accepts only
					// object arrays, so a primitive array ends in TransferException.
					if (descriptor.getPropertyType().isArray()) {
						Object[] values = (Object[])PropertyUtils.getProperty(object, name);
						for (int j=0; values != null && j < values.length; j++ ) {
							if (values[j] != null) vector.add(new NameValuePair(name,String.valueOf(values[j])));				
						}
					} else {
						Object value = PropertyUtils.getProperty(object, name);
						// Null values are left out rather than sent as empty parameters.
						if (value != null) vector.add(new NameValuePair(name,String.valueOf(value)));
					}
			}
		} catch ( Exception e ) {
			throw new TransferException (e.getMessage(),e);
		}
		NameValuePair[] nameValuePairs = new NameValuePair[vector.size()];
		vector.toArray(nameValuePairs);
		return nameValuePairs;
	}	

	public void send(String rootURL, String command,  Object object) throws TransferException {
		StringBuffer url = new StringBuffer(rootURL);
		if (url.charAt(url.length()-1) != '/') url.append('/');
		url.append(command);
		send(url.toString(), getNameValuePair(object));			
	}
	
	public void send(String targetURL, NameValuePair[] parameters	) throws TransferException {
		HttpClient client = new HttpClient();
		client.setConnectionTimeout(getConnectionTimeout());
		if (StringUtil.assigned(getUserId())) {
			Credentials defaultcreds = new UsernamePasswordCredentials(getUserId(), getPassword());
			// Null host and realm make the credentials apply to any server, and preemptive mode
			// sends them with the first request instead of waiting for a challenge.
			client.getState().setCredentials(null, null, defaultcreds);
			client.getState().setAuthenticationPreemptive(true);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("targetURL:").append(targetURL).toString());
		}
		LocalPostMethod method = new LocalPostMethod(targetURL);
		try {
			method.setHttp11(false);
			method.addParameters(parameters);
			int resultCode = -1;
			if (null == theHostConfiguration) {
				resultCode = client.executeMethod(method);
			} else {
				resultCode = client.executeMethod(theHostConfiguration, method);
			}
				
			// Only 200 counts as success, so 201 or 204 also throw. The message joins the status
			// text, decoded by LocalPostMethod, and the response body with a colon.
			if (resultCode != 200) {
				StringBuffer sb = new StringBuffer();
				sb.append(method.getStatusText());
				sb.append(':');
				sb.append(method.getResponseBodyAsString());
				throw new  TransferException(sb.toString());
			}
		} catch (TransferException e) {
			// Rethrown as is, so the generic handler below does not wrap it a second time.
			throw (e);
		} catch (Exception e) {
			throw new  TransferException(e.getMessage(),e);
		} finally  {
			method.releaseConnection();
		}
	}

	public void sendBatch(String rootURL, String command,  File object) throws TransferException {
		StringBuffer url = new StringBuffer(rootURL);
		if (url.charAt(url.length()-1) != '/') url.append('/');
		url.append(command);
		sendBatch(url.toString(), object);
	}
	
	private void sendBatch(String targetURL, File file	) throws TransferException {
		HttpClient client = new HttpClient();
		client.setConnectionTimeout(getConnectionTimeout());
		if (StringUtil.assigned(getUserId())) {
			Credentials defaultcreds = new UsernamePasswordCredentials(getUserId(), getPassword());
			client.getState().setCredentials(null, null, defaultcreds);
			client.getState().setAuthenticationPreemptive(true);
		}
		if (logger.isDebugEnabled()) {
			logger.debug(new StringBuffer("targetURL:").append(targetURL).toString());
		}
		MultipartPostMethod method = new MultipartPostMethod(targetURL);		
		try {
			method.setHttp11(true);
		    // The file goes out as one multipart part named after the file's own name.
		    method.addParameter(file.getName(), file);
			int resultCode = client.executeMethod(method);
			if (resultCode != 200) {
				// The handler below catches this, logs it and wraps it in a new TransferException
				// with the same message.
				throw new  TransferException(method.getStatusText() + ':' + method.getResponseBodyAsString());
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new  TransferException(e.getMessage(),e);
		} finally  {
			method.releaseConnection();
		}
	}
	
}
