/*
 * Tests URLValidator and UCIHeadMethod against a local HTTP server. That server answers 200 only
 * when the raw request URI matches exactly, 302 to /ok for /moved, and 404 otherwise. A 200
 * therefore proves that the validator sent the path and query without changing them.
 */
package org.midaza.uci.urlcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class URLValidatorTest {
	static HttpServer server;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 binds any free port; base is filled in with the real one after start.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if(path.equals("/moved"))
				exchange.getResponseHeaders().add("Location", base + "/ok");
			// The comparison uses the raw request URI with its query. "/dir/?q=1" matches only if
			// the query is kept, and "/a%20b" only if it is not encoded again, which would give
			// "%2520".
			boolean ok = Set.of("/ok", "/dir/?q=1", "/a%20b").contains(exchange.getRequestURI().toString());
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders(ok ? 200 : path.equals("/moved") ? 302 : 404, -1);
			exchange.close();
		});
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	static int errorCode(String url) {
		// The validator's error code is read from the exception it must throw.
		return assertThrows(URLValidationException.class, () -> URLValidator.validate(url)).getErrorCode();
	}

	@Test
	public void validatesByStatus() throws Exception {
		URLValidator.validate(base + "/ok");
		// A redirect that leads to a 200 passes.
		URLValidator.validate(base + "/moved");
		URLValidator.validate("mms://localhost:1/stream");
		URLValidator.validate(base + "/dir/?q=1");	// the same path and query
		URLValidator.validate(base + "/a%20b");	// an encoded segment is not encoded again
		// For an HTTP error, the error code is the status itself.
		assertEquals(404, errorCode(base + "/missing"));
	}

	@Test
	public void classifiesConnectionFailures() throws Exception {
		// The socket is bound to get a free port and then closed, so connecting to that port fails
		// and gives ERROR_CONNECT.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		assertEquals(URLValidationException.ERROR_CONNECT, errorCode("http://localhost:" + port + "/"));
		// An unknown scheme such as htp gives ERROR_MALFORMED_URL.
		assertEquals(URLValidationException.ERROR_MALFORMED_URL, errorCode("htp://localhost/"));
	}

	@Test
	public void headMethodFollowsRedirect() throws Exception {
		UCIHeadMethod method = new UCIHeadMethod(base + "/moved");
		// UCIHeadMethod follows the 302, so executeMethod returns /ok's 200.
		assertEquals(200, new HttpClient().executeMethod(method));
		method.releaseConnection();
	}
}
