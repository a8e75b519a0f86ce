/*
 * Wraps the JDK MIME base64 decoder so callers get raw bytes from encoded text.
 */
package dortarex;

public class Base64 {

	// 改行などの base64 以外の文字は読み飛ばす
	public static byte[] decode(String s) {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
