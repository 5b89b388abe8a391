/*
 * Signals a failed resolution by carrying one of the numeric result codes defined in
 * ResolutionResponse. getMessage turns that code into a message looked up through ResourceUtil, so
 * the text depends on the stored code rather than on a string passed at construction.
 */
package org.midaza.uci.resolution;

import org.midaza.uci.md.UCIException;
import org.midaza.uci.util.ResourceKey;
import org.midaza.uci.util.ResourceUtil;

public class ResolutionException extends UCIException implements ResolutionResponse {
	private int errorCode = -1;

	public ResolutionException(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		String message;

		// For example, code 403 selects the ERROR_FORBIDDEN key, while any unlisted code, such as
		// SUCCESS (0), falls to the ERROR_UNKNOWN message.
		switch(errorCode) {
		case ERROR_UNKNOWN_PREFIX:
			message = ResourceUtil.getMessage(ResourceKey.ERROR_UNKNOWN_PREFIX);
			break;
		case ERROR_SERVICE_UNAVAILABLE:
			message = ResourceUtil.getMessage(ResourceKey.ERROR_SERVICE_UNAVAILABLE);
			break;
		case ERROR_URL_NOT_EXISTS:
			message = ResourceUtil.getMessage(ResourceKey.ERROR_URL_NOT_EXISTS);
			break;
		case ERROR_SECURE_TOKEN:
			message = ResourceUtil.getMessage(ResourceKey.ERROR_SECURE_TOKEN);
			break;
		case ERROR_UCI_SYNTAX:
			message = ResourceUtil.getMessage(ResourceKey.ERROR_UCI_SYNTAX);
			break;
		case ERROR_FORBIDDEN:
			message = ResourceUtil.getMessage(ResourceKey.ERROR_FORBIDDEN);
			break;
		default:
			message = ResourceUtil.getMessage(ResourceKey.ERROR_UNKNOWN);
		}

		return message;
	}

	/**
	 * 에러 코드를 반환
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
