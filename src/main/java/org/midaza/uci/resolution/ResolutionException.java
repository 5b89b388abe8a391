package org.midaza.uci.resolution;

import org.midaza.uci.md.UCIException;
import org.midaza.uci.util.ResourceUtil;

public class ResolutionException extends UCIException implements ResolutionResponse {
	private int errorCode = -1;

	public ResolutionException(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		String message;

		switch(errorCode) {
		case ERROR_UNKNOWN_PREFIX:
			message = ResourceUtil.getMessage("resolution.exception.unknown.prefix");
			break;
		case ERROR_SERVICE_UNAVAILABLE:
			message = ResourceUtil.getMessage("resolution.exception.service.unavailable");
			break;
		case ERROR_URL_NOT_EXISTS:
			message = ResourceUtil.getMessage("resolution.exception.url.not.exists");
			break;
		case ERROR_SECURE_TOKEN:
			message = ResourceUtil.getMessage("resolution.exception.secure.token");
			break;
		case ERROR_UCI_SYNTAX:
			message = ResourceUtil.getMessage("resolution.exception.uci.syntax");
			break;
		case ERROR_FORBIDDEN:
			message = ResourceUtil.getMessage("resolution.exception.forbidden");
			break;
		default:
			message = ResourceUtil.getMessage("resolution.exception.unknown");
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
