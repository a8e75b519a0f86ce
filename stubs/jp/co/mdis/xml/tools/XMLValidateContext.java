// Stand-in for the XML-signature toolkit jp.co.mdis.xml.tools, which no registry serves:
// holds the parsed document to verify.
package jp.co.mdis.xml.tools;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XMLValidateContext {

	final Document document;

	public XMLValidateContext(InputStream in) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		document = dbf.newDocumentBuilder().parse(in);
	}
}
