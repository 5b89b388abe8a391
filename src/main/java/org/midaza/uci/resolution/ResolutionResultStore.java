package org.midaza.uci.resolution;

import org.midaza.uci.transport.ResolutionResult;

/**
 * 해석 결과 저장 interface
 */
public interface ResolutionResultStore {
	/**
	 * 해석결과를 저장한다.
	 */
	public void storeResolutionResult(ResolutionResult resolutionResult) throws Exception;
}
