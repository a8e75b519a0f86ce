/*
 * Verifies a file's XML signatures and reports the signer certificate. XmlInfo chooses the
 * signature source and validates each signature against the file. It then passes the certificate
 * chain to XmlVeriInfo.XmlVeri for the issuer and subject names. In the returned pair, a ret[1] of
 * "2" or "3" marks a failure, with the message in ret[0].
 */
package dortarex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.mdis.xml.tools.XMLSignatureFactory;
import jp.co.mdis.xml.tools.XMLValidateContext;
import jp.co.mdis.xml.tools.XSignature;

public class XmlInfoApp {

	// EXECUTE VALIDATION
	public static String[] XmlInfo(String inputXmlFile) {

		String directoryPath;
		String fileName;
		String backupFileName;
		String extnName;
		String filePath = "";
		String[] ret = null;

		directoryPath = new File(inputXmlFile).getParent();
		fileName = new File(inputXmlFile).getName();
		backupFileName = fileName.replaceFirst("\\.[^.]*$", "");
		// Text after the last dot; with no dot, lastIndexOf gives -1 and the whole name is used.
		extnName = fileName.substring(fileName.lastIndexOf(".") + 1);

	    DebugPrint("XML署名検証 開始 <" + inputXmlFile + ">");


	    FileInputStream fs  = null;

	    try {

	        if ( extnName.toLowerCase().equals("rdf") ) {
	            filePath =  inputXmlFile;
	        } else {

	            filePath = inputXmlFile;
		    }

	    	// A sidecar "<path>.sig.xml" is preferred when it exists ("doc.rdf" gives
	    	// "doc.rdf.sig.xml"); otherwise the file itself is read.
	    	File file = new File(filePath + ".sig.xml") ;
	    	if( !file.exists() ) {
		    	file = new File(filePath);
	    	}
	        boolean retval = true;
            fs = new FileInputStream(file);
        	XMLValidateContext vctxt = new XMLValidateContext( fs );

        	XSignature[] sig = XMLSignatureFactory.unmarshalXSignature( vctxt );
        	if ( sig.length == 0 ) throw new Exception("XML署名がありません");

            // ret is replaced for each signature, so the last one processed decides the result;
            // the loop stops at the first failed validation or "ERR:" certificate.
            for( int i=0; i < sig.length; i++ ){
                retval = sig[i].validate(file.toURL());
                DebugPrint(" 結果 = " + retval);

                ret = sig[i].getCertificateChainAsBase64String();

                DebugPrint("検証の戻り値（数）：" + ret.length);
                DebugPrint(ret[0]);
                XmlVeriInfo xmlveri = new XmlVeriInfo();
                ret = xmlveri.XmlVeri ( ret );
                
    		    // A failed validation marks ret[0] with "NG::" unless the certificate check
    		    // already prefixed it with "ERR:".
    		    if ( ! retval ) {
    				if ( ! ret[0].startsWith("ERR:")) ret[0] = "NG::" + ret[0];
    		    }
    		    if ( ! retval || ret[0].startsWith("ERR:") ) break;

            }


		} catch (Exception e) {
		    e.printStackTrace();
			DebugPrint(e.getMessage());
			ret = new String[2];
			ret[0]= e.getMessage();
			ret[1]= "3";
	    } finally {
        	try{
                  if (fs != null) fs.close();
        	}catch(IOException e){
        	          DebugPrint("クローズエラー：" + filePath);
        	}

		    if ( ! extnName.toLowerCase().equals("rdf") ) {
	    	}
	    }

	    // Error codes are checked first, so an "ERR:" prefix is reported as a validity-period
	    // problem only when no error code is set.
	    if(ret[1].equals("2") || ret[1].equals("3")){
	    	DebugPrint("XML署名検証 異常が終了しました <" + inputXmlFile + ">");
		} else {
    		if ( ret[0].startsWith("ERR:")) {
    			DebugPrint("XML署名検証 有効期限が範囲外です <" + inputXmlFile + ">");
    		} else {
		    	DebugPrint("XML署名検証 正常に終了しました <" + inputXmlFile + ">");
    		}
		}

	    return ret;

	}

	private static void DebugPrint ( Object o ) {
		DortaRexApp.DebugPrint(o);
    }

}
