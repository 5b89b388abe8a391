/*
 * Keeps one RSA key pair per process and uses it to turn short strings into MIME Base64 ciphertext
 * and back. The first getInstance call fixes the key store file. The constructor builds the shared
 * cipher, then loads the keys from that file, or generates them and writes the file when it is
 * absent. The public key can be exported as Base64 X.509 text and read back, so the two-argument
 * encrypt can target another party's key.
 */
package org.midaza.uci.resolution;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.log4j.Logger;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.util.Base64;

/**
 * Secure payload encrypted with Asymmetric Encryption based on RSA algorithm.
 */
public class SecureToken {
	private static Logger logger = Logger.getLogger(SecureToken.class);
	public static final String ALGORITHM = "RSA";

	/**
	 * Created on the first getInstance call; later calls get this instance back and their file
	 * argument is ignored.
	 */
	private static SecureToken singleton = null;
	
	private PublicKey			publicKey = null;
	private PrivateKey			privateKey = null;
	private File				secureTokenStore = null;
	
	/**
	 * Shared by encrypt and decrypt, which are synchronized because each call reinitialises this
	 * one object with a different key and mode.
	 */
	Cipher cipher = null;
	
	/**
	 * The MIME encoder wraps output into 76-character lines joined by CRLF, and the MIME decoder
	 * skips those separators, so decrypt accepts what encrypt returns.
	 */
	Base64.Encoder	encoder = Base64.getMimeEncoder();
	Base64.Decoder	decoder = Base64.getMimeDecoder();

/*
 * Construction
 */
	
	private SecureToken(File masterKey) {
		// Any failure here is only logged and the constructor still completes, so fields not yet
		// assigned stay null.
		try {
			Provider provider = new BouncyCastleProvider();
			Security.addProvider(provider);
			secureTokenStore = masterKey;
			if (logger.isInfoEnabled() ) logger.info ("KEYSTORE:"+masterKey.getAbsolutePath());
			cipher = Cipher.getInstance(ALGORITHM, provider);
			generate();
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);			
		}
	}

	/*
	 * Returns SecureToken Singleton
	 */
	public static SecureToken getInstance(File secureToken) {
		if (null == singleton) {
			singleton = new SecureToken(secureToken);
		}
		return singleton;		
	}
	
	public static SecureToken getInstance() throws InvalidKeyException {
		// Set on the JVM command line with -Dsecure.token; without it no instance is created or
		// returned.
		String secureTokenPath =  System.getProperty("secure.token");
		if ( null == secureTokenPath ) throw new InvalidKeyException("'secure.token' system property not assigned.");
		File file = new File(secureTokenPath);
		return getInstance(file);
	}
	/*
	 * Load Keys, generating new ones when the store does not exist yet
	 */
	private void generate() throws SecureTokenException {
		try {
			// The store holds two serialized objects, private key first and public key second,
			// matching the order reset writes them in. A missing file leads to reset, and any
			// other read or cast failure becomes SecureTokenException.
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(secureTokenStore));
			privateKey = (PrivateKey)ois.readObject();
			publicKey = (PublicKey)ois.readObject();
			ois.close();
		} catch (FileNotFoundException fnfe) {
			// first time initialization
			reset();
		} catch (Exception e ) {
			throw new SecureTokenException(e.getMessage(), e);
		}
	}
	
	/*
	 * Encrypt
	 */
	public synchronized String encrypt(String string) throws NoSuchAlgorithmException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, ClassNotFoundException, IOException, BadPaddingException {
		// RSA encrypts a single block, so the UTF-8 bytes must fit within the key size, at most
		// 128 bytes for the 1024-bit keys reset creates; longer input makes doFinal throw.
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] stringBytes = string.getBytes("UTF8");
		byte[] raw = cipher.doFinal(stringBytes);
		String base64 = encoder.encodeToString(raw);
		return base64;
	}

	/*
	 * Encrypt with another party's public key
	 */
	public String encrypt(String string, PublicKey publicKey) throws SecureTokenException {
		try {
			Provider provider = new BouncyCastleProvider();
			// A cipher built per call leaves the shared one untouched, which is why this method is
			// not synchronized.
			Cipher chipher = Cipher.getInstance(ALGORITHM, provider);
			chipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] stringBytes = string.getBytes("UTF8");
			byte[] raw = chipher.doFinal(stringBytes);
			return encoder.encodeToString(raw);
		} catch ( Exception e ) {
			throw new SecureTokenException(e.getMessage());
		}
	}
	/*
	 * Decrypt
	 */
	public synchronized String decrypt(String text) throws NoSuchAlgorithmException, IllegalBlockSizeException, InvalidKeyException, NoSuchPaddingException, ClassNotFoundException, IOException, BadPaddingException {
		// Only text encrypted with the matching public key decrypts here.
		cipher.init(Cipher.DECRYPT_MODE, privateKey); 

		byte[] raw = decoder.decode(text);
		byte[] stringBytes = cipher.doFinal(raw);
		String result = new String (stringBytes, "UTF8");
		
		return result;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}	

	public PrivateKey getPrivateKey() {
		return privateKey;
	}
	
	public String getPublicKeyAsString () throws IOException {
		return encoder.encodeToString(publicKey.getEncoded());
	}

	public String toString () {
	    try {
			return getPublicKeyAsString ();
		} catch (IOException e) {
			return e.getMessage();
		}
	}

	public PublicKey getPublicKeyFromString (String publicKeyAsString) throws SecureTokenException {
		try {
			byte[] publicKeyBytes = decoder.decode(publicKeyAsString);
		    KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		    // Expects the X.509 bytes that getPublicKeyAsString encodes.
		    EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
		    return keyFactory.generatePublic(publicKeySpec);
		} catch ( Exception e ) {
			throw new SecureTokenException(e.getMessage());
		}
	}

	
	/**
	 * Replaces both keys in memory and overwrites the store file, so text encrypted under the old
	 * public key can no longer be decrypted here.
	 */
	public void reset () throws SecureTokenException {
	    try {
		    KeyPairGenerator keyGen = KeyPairGenerator.getInstance(ALGORITHM);
			keyGen.initialize(1024);
			KeyPair keypair = keyGen.genKeyPair();
			privateKey = keypair.getPrivate();
			publicKey = keypair.getPublic();

			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(secureTokenStore));
			oos.writeObject(privateKey);
			oos.writeObject(publicKey);
			oos.close();
		} catch ( Exception e ) {
			throw new SecureTokenException(e.getMessage());
		}
	}
}
