package org.midaza.uci.resolution;

/**
 * Resolution Server가 수행한 결과를 나타내는 인터페이스이다.
 * <p>
 * Resolution Server가 수행하는 결과 코드를 상수 값으로 사전에 정의한다.
 * </p>
 */
public interface ResolutionResponse {
	int SUCCESS = 0;
	int ERROR_UNKNOWN_PREFIX 		= 1;
	int ERROR_SERVICE_UNAVAILABLE 	= 2;
	int ERROR_URL_NOT_EXISTS 		= 3;
	int ERROR_SECURE_TOKEN			= 4;
	int ERROR_UCI_SYNTAX	 		= 5;
	int ERROR_UNEXPECTED	 		= 6;
	int ERROR_FORBIDDEN	 			= 403; // Operation Forbidden
}
