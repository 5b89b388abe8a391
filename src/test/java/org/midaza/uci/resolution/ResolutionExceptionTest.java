/*
 * Checks that a ResolutionException takes its message from its error code, both for a known code
 * and for the unexpected-error code.
 */
package org.midaza.uci.resolution;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResolutionExceptionTest {
	@Test
	public void messageComesFromBundle() {
		assertEquals("Unknown prefix", new ResolutionException(ResolutionResponse.ERROR_UNKNOWN_PREFIX).getMessage());
		assertEquals("Unknown error", new ResolutionException(ResolutionResponse.ERROR_UNEXPECTED).getMessage());
	}
}
