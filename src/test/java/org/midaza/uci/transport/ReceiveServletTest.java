/*
 * Sends each kind of transfer to the root server's receive URL and checks the effect through
 * JDBCStore, the resolution configuration, direct SQL, or a resolution request. The server and
 * database are shared with other tests, so each test uses its own UCIs and prefixes.
 */
package org.midaza.uci.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.midaza.uci.TestServer;
import org.midaza.uci.md.IdentificationMetadata;
import org.midaza.uci.md.MetadataVerifyException;
import org.midaza.uci.resolution.ResolutionConfig;
import org.midaza.uci.resolution.ResolutionConfigFactory;
import org.w3c.dom.Document;

public class ReceiveServletTest {
	static String receive;
	static String base;

	@BeforeClass
	public static void start() throws Exception {
		base = TestServer.start();
		receive = base + "/uci/receive";
	}

	static IdentificationMetadata metadata(String uci, String title) throws Exception {
		IdentificationMetadata md = new IdentificationMetadata();
		// A null uci leaves the UCI element out, which builds metadata that fails verify.
		md.parse("<UCIdata><Instance>" + (uci == null ? "" : "<UCI>" + uci + "</UCI>") + "<Title>" + title
			+ "</Title><URL type=\"html\">http://localhost/x.html</URL></Instance></UCIdata>");
		return md;
	}

	static String title(String uci) throws Exception {
		IdentificationMetadata md = (IdentificationMetadata)JDBCStore.getInstance().getMetadata(uci);
		// Returns null when nothing is stored under the UCI, which is how deletes and refusals are
		// checked.
		return md == null ? null : md.toDocument().getElementsByTagName("Title").item(0).getTextContent();
	}

	@Test
	public void storeEnvironmentMakesThePrefixResolvable() throws Exception {
		EnvironmentInfo env = new EnvironmentInfo();
		env.setResolverUrl("http://localhost:9/uci/resolution/");
		env.setSecureToken("key");
		Transfer transfer = new Transfer();
		// Without a user id, sending an environment is refused; the user id is used as the RA
		// code.
		assertThrows(TransferException.class, () -> transfer.send(receive, env));
		transfer.setUserId("ENV");
		transfer.send(receive, env);
		// Once stored, a UCI with the ENV prefix gets a 302 from the root instead of an
		// unknown-prefix error.
		assertEquals(302, TestServer.get(base + "/uci/resolution/ENV-TX(1)").getResponseCode());
	}

	@Test
	public void storeSecureTokenSetsTheRAKey() throws Exception {
		SecureTokenInfo info = new SecureTokenInfo();
		info.setUci("KEY");
		info.setSecureToken("public-key");
		new Transfer().send(receive, info);
		ResolutionConfig config = ResolutionConfigFactory.getInstance().getResolutionConfig("KEY");
		// The RA configuration of prefix KEY now returns the key string that was sent.
		assertEquals("public-key", config.getSecureToken());
	}

	@Test
	public void storeResolutionResult() throws Exception {
		new Transfer().send(receive, new ResolutionResult(1L, "http://localhost/stored", 2L, 3));
		Connection con = DriverManager.getConnection(TestServer.JDBC_URL, "sa", "");
		ResultSet rs = con.createStatement().executeQuery("SELECT result_code FROM resolution_result WHERE request_url = 'http://localhost/stored'");
		assertTrue(rs.next());
		// The row for that request URL holds the result code 3 given to the constructor.
		assertEquals(3, rs.getInt(1));
		con.close();
	}

	@Test
	public void metadataTransferKeepsKoreanAndRefusesDuplicate() throws Exception {
		new Transfer().send(receive, metadata("KR-TX(1)", "아리랑"));
		// Korean text comes back unchanged, so the transfer keeps its character encoding.
		assertEquals("아리랑", title("KR-TX(1)"));
		TransferException e = assertThrows(TransferException.class, () -> new Transfer().send(receive, metadata("KR-TX(1)", "again")));
		// A second insert of the same UCI is answered with 400, which shows up as a message
		// starting with "Bad Request:".
		assertTrue(e.getMessage(), e.getMessage().startsWith("Bad Request:"));
	}

	@Test
	public void metadataUpdateAndDelete() throws Exception {
		Transfer transfer = new Transfer();
		transfer.send(receive, metadata("UP-TX(1)", "old"));
		// The update replaces UP-TX(1) with metadata under a different UCI, so afterwards only
		// UP-TX(2) exists.
		transfer.update(receive, "UP-TX(1)", metadata("UP-TX(2)", "new"));
		assertNull(title("UP-TX(1)"));
		assertEquals("new", title("UP-TX(2)"));
		transfer.delete(receive, "UP-TX(2)");
		assertNull(title("UP-TX(2)"));
	}

	@Test
	public void metadataWithoutUCIIsRefusedBeforeSending() throws Exception {
		// The exception is MetadataVerifyException, not TransferException, so the metadata is
		// verified before anything is sent.
		assertThrows(MetadataVerifyException.class, () -> new Transfer().send("http://localhost:9/", metadata(null, "T")));
	}

	@Test
	public void xmlFileGeneratorThenInsertBatch() throws Exception {
		File file = new File("target/batch.xml");
		file.delete();
		Transfer transfer = new Transfer();
		transfer.xmlFileGenerator(metadata("BATCH-TX(1)", "one"), file);
		// The second call adds to the existing file rather than overwriting it, so the file holds
		// two Instances.
		transfer.xmlFileGenerator(metadata("BATCH-TX(2)", "아리랑"), file);
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		assertEquals(2, doc.getElementsByTagName("Instance").getLength());
		transfer.insertBatch(receive, file);
		assertEquals("one", title("BATCH-TX(1)"));
		assertEquals("아리랑", title("BATCH-TX(2)"));
		// Sending the same batch again runs into the stored UCIs and is refused with 400.
		TransferException e = assertThrows(TransferException.class, () -> transfer.insertBatch(receive, file));
		assertTrue(e.getMessage(), e.getMessage().startsWith("Bad Request:"));
	}

	@Test
	public void batchWithDocumentTypeIsRefused() throws Exception {
		File file = new File("target/doctype.xml");
		// The DOCTYPE declares an entity that Title uses. The handler refuses any DOCTYPE, so
		// nothing gets stored.
		Files.writeString(file.toPath(), "<!DOCTYPE UCIdata [<!ENTITY t \"title\">]>"
			+ "<UCIdata><Instance><UCI>DTD-TX(1)</UCI><Title>&t;</Title></Instance></UCIdata>");
		assertThrows(TransferException.class, () -> new Transfer().insertBatch(receive, file));
		assertNull(title("DTD-TX(1)"));
	}

	@Test
	public void unknownCommandIs400() throws Exception {
		TransferException e = assertThrows(TransferException.class, () -> new Transfer().send(receive, "noSuchCommand", new MetadataInfo()));
		// A command the server does not know is answered with 400, and the message names the
		// command.
		assertTrue(e.getMessage(), e.getMessage().contains("unknown command:noSuchCommand"));
	}
}
