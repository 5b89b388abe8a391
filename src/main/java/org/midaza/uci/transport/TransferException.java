/*
 * Checked UCIException for failed transfers, which may carry a cause.
 */
package org.midaza.uci.transport;

import org.midaza.uci.md.UCIException;

/**
 * 전송 실패 예외
 */
public class TransferException extends UCIException {
	public TransferException(String msg) {
		super(msg);
	}

	public TransferException(String msg, Throwable e) {
		super(msg, e);
	}
}
