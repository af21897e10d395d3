/*
 * Tests the browser privacy tools of internetSecurity against fixture files under
 * internetSecurity.dataDir. setUp builds the activity and points browser.procDir into the data
 * tree. file() writes fixtures, rows() reads the output list as newline-joined text, and click()
 * and clickDialog() press a view or a button of the latest dialog and drain the main looper.
 * Licence-gated buttons are only checked for refusal; their work is run by calling the listeners
 * directly. sql() runs the host sqlite3 program to create and read the bookmark database.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InternetSecurityTest {
	private internetSecurity activity;
	private File data;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(internetSecurity.class).setup().get();
		// dataDir is static, so fixtures land where the activity reads.
		data = internetSecurity.dataDir;
		// No test may write the real /proc/sys settings.
		browser.procDir = new File(data, "ipv6conf").toString() + "/";
	}

	private File file(String path, String text) throws Exception {
		File f = new File(data, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	private String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String rows() {
		ListAdapter a = ((ListView) activity.findViewById(R.id.internetOutput)).getAdapter();
		StringBuilder sb = new StringBuilder();
		// A null adapter means nothing was printed yet, giving an empty string.
		for (int i = 0; a != null && i < a.getCount(); i++)
			sb.append(a.getItem(i)).append('\n');
		return sb.toString();
	}

	private static String sql(String db, String statement) throws Exception {
		// Needs sqlite3 on PATH; stderr is merged so errors come back as the result, and output is
		// read before waitFor so a full pipe cannot block the process.
		Process p = new ProcessBuilder("sqlite3", db, statement).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes()).trim();
		p.waitFor();
		return out;
	}

	@Test
	public void readStickyCookiesListsLocalStorageCloud9First() throws Exception {
		file("com.android.browser/app_databases/localstorage/http_news_0.localstorage", "x");
		click(R.id.ReadStickyCookies);
		assertTrue(rows().contains("http_news_0.localstorage\n"));
		assertTrue(rows().contains("Read Complete!"));

		file("com.amazon.cloud9/app_databases/localstorage/http_shop_0.localstorage", "x");
		// Once the second browser's storage exists it is listed instead of the first, even though
		// the first file still exists.
		click(R.id.ReadStickyCookies);
		assertTrue(rows().contains("http_shop_0.localstorage\n"));
		assertFalse(rows().contains("http_news_0"));
	}

	@Test
	public void wipeStickyCookiesDeletesAfterConfirm() throws Exception {
		File f = file("com.android.browser/app_databases/localstorage/http_news_0.localstorage", "x");
		click(R.id.WipeStickyCookies);
		// The click only opens a confirm dialog, and nothing is deleted until the positive button.
		assertTrue(f.exists());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertFalse(f.exists());
		assertTrue(rows().contains("Wipe Complete!"));
	}

	@Test
	public void readSharedObjectsListsFoldersAndContents() throws Exception {
		String heading = "Shared Objects are left behind by flash. Below is list of objects and contents found:\n";
		click(R.id.readSharedObjects);
		// Without data only the heading appears; with one .sol file, the first line after it names
		// the folder two levels above that file's folder.
		assertEquals(heading, rows());
		File folder = file("com.adobe.flashplayer/app_flash/#SharedObjects/K3Y/site.example/track.sol", "x").getParentFile();
		click(R.id.readSharedObjects);
		assertTrue(rows().startsWith(heading + folder.getParentFile().getParent() + ":\n"));
		assertTrue(rows().contains("track.sol\n"));
		ListView list = activity.findViewById(R.id.internetOutput);
		// The row index comes from the printed text; the positive button then opens that row, and
		// its data path keeps the trailing colon.
		list.performItemClick(null, java.util.Arrays.asList(rows().split("\n")).indexOf(folder + ":"), 0);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(folder + ":", shadowOf(activity).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void donatorButtonsRefuseWithoutLicence() {
		// Each gated button toasts notLicensedMessage, with a reset between them so each toast is
		// fresh. wipeSharedObjects toasts main.busyboxPath and opens no dialog.
		click(R.id.setIPv6Privacy);
		assertEquals(main.notLicensedMessage, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(R.id.stockBrowserHttps);
		assertEquals(main.notLicensedMessage, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		click(R.id.setFirefoxHttps);
		assertEquals(main.notLicensedMessage, ShadowToast.getTextOfLatestToast());
		click(R.id.wipeSharedObjects);
		assertEquals(main.busyboxPath, ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void wipeSharedObjectsBehindCheckDeletesFolders() throws Exception {
		File sol = file("com.adobe.flashplayer/app_flash/#SharedObjects/K3Y/track.sol", "x");
		File keep = file("com.adobe.flashplayer/app_flash/settings.sxx", "x");
		// Calling the listener directly skips the licence check; the folder under #SharedObjects
		// goes, while a file elsewhere in app_flash stays.
		new mainButtons(new MainButtons(activity), new StringBuilder()).onClick(null, 0);
		assertFalse(sol.getParentFile().getParentFile().exists());
		assertTrue(keep.exists());
		assertTrue(rows().contains("app_flash/#SharedObjects\n"));
		assertTrue(rows().contains("Wipe Complete!"));
	}

	@Test
	public void checkIpv6PrivacyShowsExplanationAndValues() {
		click(R.id.CheckIPv6Privacy);
		assertTrue(rows().contains("0 - Privacy Extension (RFC 3041) is not used (MAC address in IP)\n"));
		// The value line appears only when the host has this /proc file, so the expectation
		// follows the host.
		assertEquals(new File("/proc/sys/net/ipv6/conf/all/use_tempaddr").exists(),
				rows().contains("net.ipv6.conf.all.use_tempaddr ="));
	}

	@Test
	public void setIpv6PrivacyBehindCheckWritesTwoOrShowsError() throws Exception {
		File all = file("ipv6conf/all/use_tempaddr", "0\n");
		File def = file("ipv6conf/default/use_tempaddr", "0\n");
		// Writes 2 into both the all and default use_tempaddr files under the redirected procDir.
		new Ipv6PrivacyListener(new packageScanner(activity), new StringBuilder()).onClick(null, 0);
		assertEquals("2\n", read(all));
		assertEquals("2\n", read(def));
		assertEquals("IPv6 Set Complete!", ShadowToast.getTextOfLatestToast());
		assertTrue(rows().contains("IPv6 privacy sucessfully set!"));

		// A procDir with no such files makes the write fail, so only the error line is added.
		browser.procDir = new File(data, "none").toString() + "/";
		new Ipv6PrivacyListener(new packageScanner(activity), new StringBuilder()).onClick(null, 0);
		assertTrue(rows().contains("Error:"));
		assertFalse(rows().contains("sucessfully"));
	}

	@Test
	public void stockBrowserHttpsBehindCheckRewritesBookmarks() throws Exception {
		String db = new File(data, "com.android.browser/databases/browser.db").toString();
		new File(db).getParentFile().mkdirs();
		// Three rows: http with an http URL in its query, one already https, and one ftp.
		sql(db, "CREATE TABLE bookmarks(url TEXT); INSERT INTO bookmarks VALUES"
				+ "('http://a.example/?u=http://b'),('https://c.example'),('ftp://d.example');");
		new OpenBrowserListener(new nonRootWarning(activity), new StringBuilder()).onClick(null, 0);
		assertEquals("https://a.example/?u=http://b|https://c.example|ftp://d.example",
				sql(db, "SELECT group_concat(url, '|') FROM bookmarks"));
		assertEquals("Patch Complete!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firefoxHttpsBehindCheckSetsEachProfile() throws Exception {
		// One profile; the two preference lines are added while the existing content stays at the
		// start.
		File prefs = file("org.mozilla.firefox/files/mozilla/k3y.default/prefs.js", "user_pref(\"a\", 1);\n");
		new FirefoxSearchListener(new FirefoxHost(activity), new StringBuilder()).onClick(null, 0);
		assertTrue(read(prefs).startsWith("user_pref(\"a\", 1);\n"));
		assertTrue(read(prefs).contains("user_pref(\"keyword.URL\", \"https://www.google.com/search?q=\");\n"));
		assertTrue(read(prefs).contains("user_pref(\"browser.search.defaultenginename\", \"Google\");\n"));
		assertEquals("Firefox options set!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void browserWorkFailsWithoutItsFiles() {
		// With no fixture files, both listeners report errors and neither reports success.
		new OpenBrowserListener(new nonRootWarning(activity), new StringBuilder()).onClick(null, 0);
		assertEquals("Error!", ShadowToast.getTextOfLatestToast());
		assertTrue(rows().contains("ERROR "));
		new FirefoxSearchListener(new FirefoxHost(activity), new StringBuilder()).onClick(null, 0);
		assertTrue(rows().contains("Error:"));
		assertFalse(rows().contains("sucessfully"));
	}

	@Test
	public void rowClickOpensOrCopiesTheRow() throws Exception {
		file("com.android.browser/app_databases/localstorage/http_news_0.localstorage", "x");
		click(R.id.ReadStickyCookies);
		ListView list = activity.findViewById(R.id.internetOutput);
		int row = java.util.Arrays.asList(rows().split("\n")).indexOf("http_news_0.localstorage");

		list.performItemClick(null, row, 0);
		assertEquals("http_news_0.localstorage", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("file://http_news_0.localstorage", shadowOf(activity).getNextStartedActivity().getDataString());

		shadowOf(activity.getApplication()).checkActivities(true);
		list.performItemClick(null, row, 0);
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("I dont know how to open file http_news_0.localstorage", ShadowToast.getTextOfLatestToast());

		list.performItemClick(null, row, 0);
		// The neutral button copies the row text to the clipboard and toasts "Copied!".
		clickDialog(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http_news_0.localstorage", clip.getText().toString());
	}
}
