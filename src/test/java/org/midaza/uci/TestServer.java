/*
 * Starts one Jetty server on localhost, once per JVM, with the same webapp deployed twice: a root
 * server at /uci and an RA server at /ra. It also gives tests a GET that does not follow redirects
 * and a body reader that works for error statuses.
 */
package org.midaza.uci;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * src/main/webapp deployed twice in one Jetty: a root server at /uci and an RA server at /ra.
 * They share the JVM's singletons (SecureToken, ResolutionConfigFactory, JDBCStore).
 */
public class TestServer {
	/**
	 * An in-memory H2 database. DB_CLOSE_DELAY=-1 keeps it alive while the JVM runs, even when no
	 * connection is open, so tests that open and close their own connections see the same data as
	 * the servers.
	 */
	public static final String JDBC_URL = "jdbc:h2:mem:uci;DB_CLOSE_DELAY=-1";
	private static String base;

	public static synchronized String start() throws Exception {
		// Together with synchronized, this check makes start idempotent: the first caller starts
		// the server, and every later caller gets the same base URL.
		if(base == null) {
			// Set before server.start, so anything that reads them during startup sees them.
			System.setProperty("jdbcUrl", JDBC_URL);
			System.setProperty("secure.token", "target/test-SecureToken.ser");
			Server server = new Server();
			// No port is set, so the connector binds a free port; getLocalPort reports it once the
			// server has started.
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("localhost");
			server.addConnector(connector);
			// Puts annotation scanning before the jetty-web.xml step, so annotated servlets in the
			// webapp get registered.
			Configuration.ClassList.setServerDefault(server).addBefore(
				"org.eclipse.jetty.webapp.JettyWebXmlConfiguration", "org.eclipse.jetty.annotations.AnnotationConfiguration");
			ContextHandlerCollection contexts = new ContextHandlerCollection();
			contexts.addHandler(new WebAppContext("src/main/webapp", "/uci"));
			contexts.addHandler(new WebAppContext("src/main/webapp", "/ra"));
			server.setHandler(contexts);
			server.start();
			base = "http://localhost:" + connector.getLocalPort();
		}
		return base;
	}

	public static HttpURLConnection get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
		// Redirects are not followed, so tests can assert the 302 and its Location header
		// themselves.
		connection.setInstanceFollowRedirects(false);
		// Calling getResponseCode sends the request now, so the returned connection already holds
		// the response.
		connection.getResponseCode();
		return connection;
	}

	public static String body(HttpURLConnection connection) throws Exception {
		// For statuses of 400 and above, getInputStream throws, so the body is read from the error
		// stream instead.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}
}
