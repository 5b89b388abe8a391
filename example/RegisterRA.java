import java.io.File;

import org.midaza.uci.md.IdentificationMetadata;
import org.midaza.uci.resolution.SecureToken;
import org.midaza.uci.transport.EnvironmentInfo;
import org.midaza.uci.transport.Transfer;

/**
 * Registers an RA at a root server and at the RA's own server (its resolver URL and the public key of the
 * RA server's key file), then registers a metadata document with one URL at the RA.
 *
 * java -cp CLASSPATH example/RegisterRA.java ROOT_RECEIVE_URL RA_RECEIVE_URL RA_CODE RA_RESOLVER_URL RA_KEY_FILE UCI URL
 */
public class RegisterRA {
	public static void main(String[] args) throws Exception {
		EnvironmentInfo env = new EnvironmentInfo();
		env.setResolverUrl(args[3]);
		env.setSecureToken(SecureToken.getInstance(new File(args[4])).getPublicKeyAsString());

		Transfer transfer = new Transfer();
		transfer.setUserId(args[2]);	// the RA code
		transfer.send(args[0], env);
		transfer.send(args[1], env);

		IdentificationMetadata metadata = new IdentificationMetadata();
		metadata.parse("<UCIdata><Instance><UCI>" + args[5] + "</UCI><Title>Example</Title>"
			+ "<URL type=\"html\">" + args[6] + "</URL></Instance></UCIdata>");
		transfer.send(args[1], metadata);
		System.out.println("registered " + args[5] + " at " + args[1]);
	}
}
