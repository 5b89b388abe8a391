package org.midaza.uci.transport;

import org.apache.commons.httpclient.methods.PostMethod;
import org.midaza.uci.util.URLUtil;

public class LocalPostMethod extends PostMethod {
	private String requestCharSet = "EUC-KR";

	public LocalPostMethod(String string) {
		super(string);
	}

	public void setRequestCharSet(String charset) {
		this.requestCharSet = charset;
	}

	public String getRequestCharSet() {
		return requestCharSet;
	}
	
	/*
	 * The status text may arrive URL-encoded, so it is decoded here.
	 */
	public String getStatusText() {
		return URLUtil.decode(super.getStatusText());
	}
}
