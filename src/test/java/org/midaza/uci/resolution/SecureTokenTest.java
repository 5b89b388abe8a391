/*
 * Tests SecureToken key-file persistence, encryption with a public key rebuilt from its string
 * form, the token URL encoding round trip, and concurrent use of one instance.
 */
package org.midaza.uci.resolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.midaza.uci.util.URLUtil;

public class SecureTokenTest {
	@Test
	public void keyFileIsWrittenThenReadBackAndDecryptsWhatItsPublicKeyEncrypts() throws Exception {
		// The private static singleton is cleared through reflection, so getInstance(file) must
		// build a new instance. The original is restored in finally so that other tests and the
		// servers keep the shared key.
		Field field = SecureToken.class.getDeclaredField("singleton");
		field.setAccessible(true);
		Object saved = field.get(null);
		File file = new File("target/SecureTokenTest.ser");
		// Deleting the file forces the first getInstance to create it.
		file.delete();
		try {
			field.set(null, null);
			SecureToken first = SecureToken.getInstance(file);
			assertTrue(file.exists());
			field.set(null, null);
			SecureToken second = SecureToken.getInstance(file);
			// The second instance has the same public key, which shows it read the file rather
			// than making a new pair.
			assertEquals(first.getPublicKeyAsString(), second.getPublicKeyAsString());

			// The public key goes to a string and back, is used to encrypt, the result is
			// URL-encoded and decoded, and a different instance decrypts it to the original UCI.
			PublicKey key = first.getPublicKeyFromString(second.getPublicKeyAsString());
			String token = URLUtil.encode(first.encrypt("G306-TX(1234)", key));
			assertEquals("G306-TX(1234)", second.decrypt(URLUtil.decode(token)));
			String garbage;
			try {
				// A string that encrypt did not produce may throw or give some other value; either
				// way it must not decrypt to the UCI.
				garbage = second.decrypt("Z2FyYmFnZQ==");
			}
			catch(Exception e) {
				garbage = null;
			}
			assertNotEquals("G306-TX(1234)", garbage);
		}
		finally {
			field.set(null, saved);
		}
	}

	@Test
	public void sharedTokenEncryptsAndDecryptsConcurrently() throws Exception {
		SecureToken token = SecureToken.getInstance(new File("target/SecureTokenTest.ser"));
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<String>> results = new ArrayList<>();
		for(int i = 0; i < 400; i++) {
			// 400 encrypt-then-decrypt round trips on 8 threads check that one shared instance
			// gives correct results under concurrent calls.
			results.add(pool.submit(() -> token.decrypt(token.encrypt("G306-TX(1234)"))));
		}
		for(Future<String> result : results) {
			assertEquals("G306-TX(1234)", result.get());
		}
		pool.shutdown();
	}
}
