/*
 * Decodes the first Base64 certificate of a chain as X.509 and returns its issuer and subject
 * names. The issuer gets an "ERR:" prefix when the current time falls outside the validity period.
 * Any failure instead yields the exception message, with "2" in the second slot.
 */
package dortarex;

import java.io.ByteArrayInputStream;
import java.util.Date;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class XmlVeriInfo {

	public int signNum;

	public static void main(String[] args) {
		XmlVeriInfo veri = new XmlVeriInfo();
		veri.XmlVeri(null);
	}

    public long[] statusCode=new long[10];
	
	
	public String[] XmlVeri(String[] certStr) {
        //certInfo[0]:発行者DN、certInfo[1]:所有者DN
        //certInfo[0]:ERR:の場合は有効期限NG
        String[] certInfo = new String[2];
        DebugPrint("XmlVeri-2 Start");
        
        byte[] certificateData = null;
        int i = 0;
        try {
            // Only entry 0 is decoded; embedded newlines are removed first.
            certificateData = Base64.decode(certStr[i].replaceAll("\n", ""));
        } catch (Exception e) {
            e.printStackTrace();
            DebugPrint( e.getMessage());
            certInfo[0] = e.getMessage();
            // Returning here skips certificate parsing. The "2" in the second slot tells the
            // caller that the other slot holds an error message, not a subject name.
            certInfo[1] = "2";
            return certInfo;
        }

        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificateData));
            certInfo[0] = cert.getIssuerDN().getName();
            certInfo[1] = cert.getSubjectDN().getName();

            // output
            DebugPrint("[検証結果] 検証成功");
            DebugPrint("[検証対象の証明書情報]");
            DebugPrint(" 証明書発行機関名称：" + certInfo[0]);
            DebugPrint(" 所有者識別名称：" + certInfo[1]);
            DebugPrint(" 有効期間開始日時：" + cert.getNotBefore());
            DebugPrint(" 有効期間終了日時：" + cert.getNotAfter());

            // 有効期限チェック
            Date  nowdate = new Date();  // システム日付取得
            // A time outside the validity window in either direction adds the "ERR:" prefix, which
            // XmlInfoApp treats as a validity-period failure.
            if ( nowdate.after(cert.getNotAfter()) ) certInfo[0] = "ERR:" + certInfo[0];
            if ( nowdate.before(cert.getNotBefore()) ) certInfo[0] = "ERR:" + certInfo[0];


        } catch (CertificateException e) {
            e.printStackTrace();
            DebugPrint( e.getMessage());
            certInfo[0] = e.getMessage();
            certInfo[1] = "2";
        } catch (Exception em) {
            em.printStackTrace();
            DebugPrint( em.getMessage());
            certInfo[0] = em.getMessage();
            certInfo[1] = "2";
        }

        return certInfo;
	}
    private static void DebugPrint ( Object o ) {
        dortarex.DortaRexApp.DebugPrint(o);
    }
}
