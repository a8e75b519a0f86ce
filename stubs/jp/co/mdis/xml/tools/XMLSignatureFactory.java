// Stand-in for the XML-signature toolkit jp.co.mdis.xml.tools, which no registry serves:
// finds the ds:Signature elements of a document.
package jp.co.mdis.xml.tools;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLSignatureFactory {

	public static XSignature[] unmarshalXSignature(XMLValidateContext context) throws Exception {
		NodeList nodes = context.document.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		if (nodes.getLength() == 0) {
			throw new XMLSignatureException("No ds:Signature element in the document");
		}
		XSignature[] signatures = new XSignature[nodes.getLength()];
		for (int i = 0; i < signatures.length; i++) {
			signatures[i] = new XSignature((Element) nodes.item(i));
		}
		return signatures;
	}
}
