package org.midaza.uci.transport;

import java.io.Serializable;

import org.midaza.uci.resolution.ResolutionResponse;

public class ResolutionResult implements ResolutionResponse, Serializable {

	private String requestUrl;
	private int resultCode;
	private long requestTimeMillis;
	private long responseTimeMillis;
	
	public ResolutionResult(){
		
	}	

	/**     
	 * @param requestTimeMillis
	 * @param requestUrl
	 * @param responseTimeMillis
	 * @param resultCode
	 */
	public ResolutionResult(
			long requestTimeMillis, 
			String requestUrl,
			long responseTimeMillis,
			int resultCode)
	{
		this.requestTimeMillis = requestTimeMillis;
		this.requestUrl = requestUrl;
		this.responseTimeMillis = responseTimeMillis;
		this.resultCode = resultCode;
	}


	/**
	 * get RequestTimeMillis.
	 *
	 * @return the requestTimeMillis
	 */
	public long getRequestTimeMillis() {
		return requestTimeMillis;
	}

	/**
	 * set RequestTimeMillis.
	 *
	 * @param requestTimeMillis the requestTimeMillis to set
	 */
	public void setRequestTimeMillis(long requestTimeMillis) {
		this.requestTimeMillis = requestTimeMillis;
	}

	/**
	 * get RequestUrl.
	 *
	 * @return the requestUrl
	 */
	public String getRequestUrl() {
		return requestUrl;
	}

	/**
	 * set RequestUrl.
	 *
	 * @param requestUrl the requestUrl to set
	 */
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	/**
	 * get ResponseTimeMillis.
	 *
	 * @return the responseTimeMillis
	 */
	public long getResponseTimeMillis() {
		return responseTimeMillis;
	}

	/**
	 * set ResponseTimeMillis.
	 *
	 * @param responseTimeMillis the responseTimeMillis to set
	 */
	public void setResponseTimeMillis(long responseTimeMillis) {
		this.responseTimeMillis = responseTimeMillis;
	}

	/**
	 * get ResultCode.
	 *
	 * @return the resultCode
	 */
	public int getResultCode() {
		return resultCode;
	}

	/**
	 * set ResultCode.
	 *
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
}
