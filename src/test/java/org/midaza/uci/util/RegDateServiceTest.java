/*
 * Tests RegDateService against a local HTTP server that counts requests. It returns a date with
 * 200 only for the form body of UCI G306-TX(1), and the same date with 404 for anything else.
 */
package org.midaza.uci.util;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class RegDateServiceTest {
	@Test
	public void looksUpDatesWithoutStaleAnswers() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		int[] requests = {0};
		server.createContext("/regdate.jsp", exchange -> {
			requests[0]++;
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			byte[] date = "2007-03-15\n".getBytes(StandardCharsets.ISO_8859_1);
			// The UCI arrives percent-encoded as a form field. Any other body gets the date too,
			// but with 404, so an empty result for G306-TX(2) shows that a 404 body is ignored.
			exchange.sendResponseHeaders(body.equals("uci=G306-TX%281%29") ? 200 : 404, date.length);
			exchange.getResponseBody().write(date);
			exchange.close();
		});
		server.start();
		// Set before the service is created and cleared in finally, so other tests do not use this
		// server.
		System.setProperty("regdate.url", "http://localhost:" + server.getAddress().getPort() + "/regdate.jsp");
		try {
			RegDateService service = new RegDateService();
			assertEquals("2007-03-15", service.getRegDate("G306-TX(1)"));
			assertEquals("", service.getRegDate("G306-TX(2)"));
			assertEquals("", service.getRegDate(""));
			// Two requests for three lookups: the empty UCI returns "" without contacting the
			// server.
			assertEquals(2, requests[0]);
		}
		finally {
			server.stop(0);
			System.clearProperty("regdate.url");
		}
	}
}
