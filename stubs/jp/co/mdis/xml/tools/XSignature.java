// Stand-in for the XML-signature toolkit jp.co.mdis.xml.tools, which no registry serves:
// one ds:Signature, validated with the JDK's javax.xml.crypto.dsig.
package jp.co.mdis.xml.tools;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.Base64;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.dom.DOMValidateContext;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XSignature {

	private final Element element;

	XSignature(Element element) {
		this.element = element;
	}

	// Core validation with the key of the first certificate; url is the base URI of relative references.
	public boolean validate(URL url) throws Exception {
		byte[] der = Base64.getMimeDecoder().decode(getCertificateChainAsBase64String()[0]);
		PublicKey key = CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(der)).getPublicKey();
		DOMValidateContext context = new DOMValidateContext(key, element);
		context.setBaseURI(url.toString());
		// file: references and SHA-1 algorithms, which secure validation refuses, are allowed
		context.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
		return javax.xml.crypto.dsig.XMLSignatureFactory.getInstance("DOM")
				.unmarshalXMLSignature(context).validate(context);
	}

	public String[] getCertificateChainAsBase64String() {
		NodeList nodes = element.getElementsByTagNameNS(XMLSignature.XMLNS, "X509Certificate");
		String[] certificates = new String[nodes.getLength()];
		for (int i = 0; i < certificates.length; i++) {
			certificates[i] = nodes.item(i).getTextContent();
		}
		return certificates;
	}
}
