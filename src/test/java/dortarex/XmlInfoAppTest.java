/*
 * Tests the signature-checking entry points against a signed sample file and edited copies of it.
 * They check the output format, that tampering marks the result with "NG::", that ".sig.xml" side
 * files are used, and that missing files and bad certificates give error codes.
 */
package dortarex;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlInfoAppTest {

	/**
	 * Relative path, so the tests must run with the project root as working directory.
	 */
	static final String SAMPLE = "src/test/resources/sample.xml";
	static final String SIGNER = "CN=Sample Signer, O=DortaRex, C=JP";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainPrintsIssuerAndSubject() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Captures standard output, and the finally block restores it even if main throws.
		System.setOut(new PrintStream(out));
		try {
			DortaRexApp.main(new String[] { SAMPLE });
		} finally {
			System.setOut(stdout);
		}
		// The sample's certificate carries the same name as issuer and subject.
		assertEquals(SIGNER + "\t" + SIGNER, out.toString().trim());
	}

	@Test
	public void invalidSignatureIsMarkedNG() throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get(SAMPLE)), "UTF-8");
		File changed = tmp.newFile("changed.xml");
		// Changing signed text breaks the digest but keeps the certificate, so the signer name
		// still follows "NG::".
		Files.write(changed.toPath(), xml.replace("pen", "pencil").getBytes("UTF-8"));
		assertEquals("NG::" + SIGNER, XmlInfoApp.XmlInfo(changed.getPath())[0]);
		// a valid signature after an invalid one
		String bad = xml.substring(xml.indexOf("<Signature"), xml.indexOf("</order>"));
		// Built from the untouched xml, so the original signature stays valid while a copy with a
		// corrupted digest comes first.
		Files.write(changed.toPath(), xml.replace("<count>", bad.replace("<DigestValue>", "<DigestValue>AAAA") + "<count>").getBytes("UTF-8"));
		assertEquals("NG::" + SIGNER, XmlInfoApp.XmlInfo(changed.getPath())[0]);
	}

	@Test
	public void signatureIsReadFromSigXml() throws Exception {
		File data = tmp.newFile("x.xml");
		// x.xml stays empty, so both names can only come from the side file at path plus
		// ".sig.xml".
		Files.copy(Paths.get(SAMPLE), Paths.get(data.getPath() + ".sig.xml"));
		assertArrayEquals(new String[] { SIGNER, SIGNER }, XmlInfoApp.XmlInfo(data.getPath()));
	}

	@Test
	public void missingFileGivesMessageAnd3() {
		// Inside the temporary root but never created.
		String path = new File(tmp.getRoot(), "none.xml").getPath();
		String[] ret = XmlInfoApp.XmlInfo(path);
		assertEquals("3", ret[1]);
		assertTrue(ret[0], ret[0].startsWith(path));
		// A bare relative name that does not exist also gives code 3.
		assertEquals("3", XmlInfoApp.XmlInfo("none")[1]);
	}

	@Test
	public void expiredCertificateIsMarkedERR() {
		String[] ret = new XmlVeriInfo().XmlVeri(new String[] { "MIIBMjCB2aADAgECAghvfHEuN5FVETAKBggqhkjOPQQDAjAOMQwwCgYDVQQDEwNPbGQwHhcNMDAwMTAxMTk1ODA5WhcNMDAwMTAyMTk1ODA5WjAOMQwwCgYDVQQDEwNPbGQwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASKS1g/TXuMs1eDB0UHfXxWZ2XK7NfTFB+wzzyDgH3cnuLdhVLEWl4N5trl0sqPEbK6eBxTaVrJX4QV47D6nTMuoyEwHzAdBgNVHQ4EFgQUzjmJVwCaq3oy6jKFdFw0iZY7SyYwCgYIKoZIzj0EAwIDSAAwRQIhAPqvb763SH6toCJuYcVC9fsFXfAVp3zy7D86Y5TiapEUAiBtD833p+TybPx2jGgnE/JaZTC8TiMheNQMwy1H1wwPRg==" });
		// Expiry is reported with the "ERR:" prefix before the subject name.
		assertEquals("ERR:CN=Old", ret[0]);
	}

	@Test
	public void unreadableCertificateGives2() {
		// Input too short to be a certificate gives code 2 in the second slot.
		assertEquals("2", new XmlVeriInfo().XmlVeri(new String[] { "A" })[1]);
		assertEquals("2", new XmlVeriInfo().XmlVeri(new String[] { "AAAA" })[1]);
	}
}
