/*
 * Prints, for each path argument, the two strings XmlInfoApp.XmlInfo returns, tab-separated, one
 * line per file.
 */
package dortarex;

public class DortaRexApp {

	// 引数の各ファイルの署名を検証し、発行者と所有者を出力する
	public static void main(String[] args) {
		for (String path : args) {
			String[] ret = XmlInfoApp.XmlInfo(path);
			System.out.println(ret[0] + "\t" + ret[1]);
		}
	}

	/**
	 * Goes to standard error, so standard output carries only result lines.
	 */
	public static void DebugPrint(Object o) {
		System.err.println(o);
	}
}
