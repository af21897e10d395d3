package com.calvivan.loggingtest;

/**
 * Root shell work of the internetSecurity screen. These commands print nothing when they succeed,
 * so any output is the shell's error and is thrown.
 */
final class browser {
	// Where the IPv6 settings live: use_tempaddr is read under <procDir>all/ and <procDir>default/.
	static String procDir = "/proc/sys/net/ipv6/conf/";

	private static void runSu(String cmd) throws Exception {
		String out = filetools.runSu(cmd);
		if (!"Empty\n".equals(out))
			throw new Exception(out);
	}

	/** Moves every http:// bookmark of the stock browser to https://. */
	static void rewriteBrowserBookmarks() throws Exception {
		runSu("sqlite3 " + internetSecurity.dataDir + "/com.android.browser/databases/browser.db"
				+ " \".param set @old 'http://'\" \".param set @new 'https://'\""
				+ " \"UPDATE bookmarks SET url = @new || substr(url, length(@old) + 1) WHERE substr(url, 1, length(@old)) = @old\"");
	}

	/** Gives each Firefox profile Google over HTTPS as its default search. */
	static void setFirefoxDefaultSearch() throws Exception {
		runSu("for f in " + internetSecurity.dataDir + "/org.mozilla.firefox/files/mozilla/*/prefs.js; do echo '"
				+ "user_pref(\"browser.search.defaultenginename\", \"Google\");\n"
				+ "user_pref(\"keyword.URL\", \"https://www.google.com/search?q=\");' >> \"$f\"; done");
	}

	/** Sets use_tempaddr to 2 (privacy addresses made and used) for all and default. */
	static void disableIpv6TempAddresses() throws Exception {
		runSu("echo 2 > " + procDir + "all/use_tempaddr && echo 2 > " + procDir + "default/use_tempaddr");
	}
}
