package org.midaza.uci.resolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.security.PublicKey;

import org.junit.Test;
import org.midaza.uci.util.URLUtil;

public class SecureTokenTest {
	@Test
	public void keyFileIsWrittenThenReadBackAndDecryptsWhatItsPublicKeyEncrypts() throws Exception {
		Field field = SecureToken.class.getDeclaredField("singleton");
		field.setAccessible(true);
		Object saved = field.get(null);
		File file = new File("target/SecureTokenTest.ser");
		file.delete();
		try {
			field.set(null, null);
			SecureToken first = SecureToken.getInstance(file);
			assertTrue(file.exists());
			field.set(null, null);
			SecureToken second = SecureToken.getInstance(file);
			assertEquals(first.getPublicKeyAsString(), second.getPublicKeyAsString());

			PublicKey key = first.getPublicKeyFromString(second.getPublicKeyAsString());
			String token = URLUtil.encode(first.encrypt("G306-TX(1234)", key));
			assertEquals("G306-TX(1234)", second.decrypt(URLUtil.decode(token)));
			String garbage;
			try {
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
}
