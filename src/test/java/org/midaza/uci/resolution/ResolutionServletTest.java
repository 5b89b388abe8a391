/*
 * Tests resolution end to end across the two contexts. The root at /uci answers with a redirect
 * carrying a token to the RA at /ra, and the RA answers with a redirect, a list of links,
 * requested metadata or an error page with a numbered code. Registering a prefix stores an
 * environment, can change that RA's row with SQL, and then reloads the prefix's configuration. The
 * database and singletons are shared across all tests, so each test uses its own prefix.
 */
package org.midaza.uci.resolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.midaza.uci.TestServer;
import org.midaza.uci.md.IdentificationMetadata;
import org.midaza.uci.transport.EnvironmentInfo;
import org.midaza.uci.transport.JDBCStore;

public class ResolutionServletTest {
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		base = TestServer.start();
	}

	/** an RA whose resolution server is the /ra context, with the (shared) server key */
	static void register(String prefix, String sql) throws Exception {
		EnvironmentInfo env = new EnvironmentInfo();
		env.setResolverUrl(base + "/ra/resolution/");
		// The servers run in this JVM and use the same SecureToken singleton, so the key
		// registered here belongs to the key pair the RA decrypts with.
		env.setSecureToken(SecureToken.getInstance().getPublicKeyAsString());
		JDBCStore.getInstance().storeEnvironment(prefix, env);
		// The SQL runs after storeEnvironment has created the ra row and before loadConfig, so the
		// loaded configuration includes the change.
		if(sql != null) {
			Connection con = DriverManager.getConnection(TestServer.JDBC_URL, "sa", "");
			con.createStatement().executeUpdate(sql);
			con.close();
		}
		new ResolutionUtil().loadConfig(prefix);
	}

	static void insert(String uci, String elements) throws Exception {
		IdentificationMetadata md = new IdentificationMetadata();
		md.parse("<UCIdata><Instance><UCI>" + uci + "</UCI>" + elements + "</Instance></UCIdata>");
		JDBCStore.getInstance().insert(md);
	}

	/** resolves at the root, which must redirect to the RA with a token, and follows that once */
	static HttpURLConnection resolve(String uci, String query) throws Exception {
		// The root must answer 302; the RA's own answer is read by following Location once.
		HttpURLConnection root = TestServer.get(base + "/uci/resolution/" + uci + query);
		assertEquals(302, root.getResponseCode());
		String location = root.getHeaderField("Location");
		// Passes the actual Location as the failure message.
		assertTrue(location, location.startsWith(base + "/ra/resolution/" + uci + "?token="));
		return TestServer.get(location);
	}

	static void assertError(String url, String message, int code) throws Exception {
		assertError(TestServer.get(url), message, code);
	}

	static void assertError(HttpURLConnection connection, String message, int code) throws Exception {
		String body = TestServer.body(connection);
		// An error page must contain both the message and "code: N". For example, an unknown
		// prefix gives "Unknown prefix" with code 1.
		assertTrue(body, body.contains(message) && body.contains("code: " + code));
	}

	@Test
	public void errorsOfPrefixSyntaxAndInactiveRA() throws Exception {
		assertError(base + "/uci/resolution/UNKNOWN-TX(1)", "Unknown prefix", 1);
		// A UCI with no dash fails parsing at the root with code 5, before any prefix lookup.
		assertError(base + "/uci/resolution/nodash", "UCI syntax error", 5);
		register("OFF", "UPDATE ra SET active = FALSE WHERE ra_code = 'OFF'");
		// An RA whose row is inactive gives code 2 even though its prefix is known.
		assertError(base + "/uci/resolution/OFF-TX(1)", "Service unavailable", 2);
	}

	@Test
	public void serviceTypeNRedirectsToNewResolutionServer() throws Exception {
		register("MOVED", "UPDATE ra SET service_type = 'N' WHERE ra_code = 'MOVED'");
		HttpURLConnection connection = TestServer.get(base + "/uci/resolution/MOVED-TX(1)");
		assertEquals(302, connection.getResponseCode());
		// With service_type 'N', the root redirects directly, with no token, to the new resolution
		// server's address rather than to the /ra context.
		assertEquals("http://localhost:8090/uci/resolution/MOVED-TX(1)", connection.getHeaderField("Location"));
	}

	@Test
	public void oneURLRedirectsThere() throws Exception {
		register("ONE", null);
		insert("ONE-TX(1)", "<URL type=\"html\">http://localhost/one.html</URL>");
		HttpURLConnection connection = resolve("ONE-TX(1)", "");
		assertEquals(302, connection.getResponseCode());
		// With exactly one URL stored, the RA redirects straight to it.
		assertEquals("http://localhost/one.html", connection.getHeaderField("Location"));
	}

	@Test
	public void twoURLsListed() throws Exception {
		register("TWO", null);
		insert("TWO-TX(1)", "<URL type=\"html\">http://localhost/a.html</URL><URL type=\"pdf\">http://localhost/b.pdf</URL>");
		String body = TestServer.body(resolve("TWO-TX(1)", ""));
		// With two URLs, the RA lists each one as its type followed by a link.
		assertTrue(body, body.contains("html <a href=\"http://localhost/a.html\">") && body.contains("pdf <a href=\"http://localhost/b.pdf\">"));
	}

	@Test
	public void metadataRequestCarriedToRAAndAnswered() throws Exception {
		register("MD", null);
		insert("MD-TX(1)", "<Title>Arirang</Title><Creator>Kim</Creator>");
		HttpURLConnection root = TestServer.get(base + "/uci/resolution/MD-TX(1)?md=Title");
		// The md parameter is carried over onto the redirect, after the token.
		assertTrue(root.getHeaderField("Location").endsWith("&md=Title"));
		String body = TestServer.body(TestServer.get(root.getHeaderField("Location")));
		// Only the requested Title element is shown; Creator's value does not appear.
		assertTrue(body, body.contains("<dt>Title</dt><dd>Arirang</dd>") && !body.contains("Kim"));
	}

	@Test
	public void noURLStored() throws Exception {
		register("NOURL", null);
		// The prefix is registered but no metadata is stored, which gives code 3.
		assertError(resolve("NOURL-TX(1)", ""), "URL does not exist", 3);
	}

	@Test
	public void missingOrWrongTokenRefused() throws Exception {
		register("TOKEN", null);
		insert("TOKEN-TX(1)", "<URL type=\"html\">http://localhost/t.html</URL>");
		// A request that skips the root and has no token is refused with code 4.
		assertError(base + "/ra/resolution/TOKEN-TX(1)", "Invalid secure token", 4);
		// A token encrypted for a different UCI is also refused, so a token is only good for the
		// UCI it was made for. It is URL-encoded so that it survives as a query parameter.
		String other = SecureToken.getInstance().encrypt("TOKEN-TX(2)");
		assertError(base + "/ra/resolution/TOKEN-TX(1)?token=" + java.net.URLEncoder.encode(other, "UTF-8"), "Invalid secure token", 4);
	}
}
