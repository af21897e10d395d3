/*
 * Exercises the ports-and-agents screen: its eleven canned shell commands, sending a typed command
 * to a local port, and reading ReportAgent and Checkin data. open builds the screen from the
 * launcher's intent, and click clears the output box before pressing a button, so each result
 * holds only that press's output. file and sql create preferences and SQLite databases under the
 * activity's appDataDir, sql using the host's sqlite3 program. withSqlite switches the screen to
 * that same program, and tests without it expect the NO_SQLITE error.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortsAndAgentsTest {
	/**
	 * The exact error text the screen writes when it has no sqlite3; checkinNeedsSqlite expects it
	 * as the whole output.
	 */
	private static final String NO_SQLITE = "ERROR Make sure you have Sqlite3 installed in /system/bin or /system/xbin\n";
	private portsAndAgents a;
	private EditText out;

	@Before
	public void setUp() {
		open();
	}

	/**
	 * Also called again mid-test, so that a new activity picks up a busybox file created after
	 * setUp.
	 */
	private void open() {
		main m = Robolectric.buildActivity(main.class).setup().get();
		m.findViewById(R.id.portsAndAgentsButton).performClick();
		Intent i = shadowOf(m).getNextStartedActivity();
		a = Robolectric.buildActivity(portsAndAgents.class, i).setup().get();
		out = (EditText) a.findViewById(R.id.portsAgentsOutput);
	}

	/**
	 * Clearing first keeps output from earlier presses out of the returned text.
	 */
	private String click(int id) {
		out.setText("");
		a.findViewById(id).performClick();
		return out.getText().toString();
	}

	private String text(int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	private File file(String path, String text) throws Exception {
		File f = new File(a.appDataDir, path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/**
	 * file() creates the parent directories, then the empty file is deleted so sqlite3 starts a
	 * fresh database. The host must have sqlite3 on its PATH, and a non-zero exit fails the test.
	 */
	private void sql(String path, String sql) throws Exception {
		File f = file(path, "");
		f.delete();
		assertEquals(0, new ProcessBuilder("sqlite3", f.getPath(), sql).inheritIO().start().waitFor());
	}

	private String talk(String port, String command) {
		((EditText) a.findViewById(R.id.userPort)).setText(port);
		((EditText) a.findViewById(R.id.userCommand)).setText(command);
		return click(R.id.sendPortCommand);
	}

	/**
	 * The flag makes the screen believe sqlite3 is installed, and the static binary name makes it
	 * run the host's sqlite3.
	 */
	private void withSqlite() {
		a.sqliteInBin = true;
		portsAndAgents.sqliteBinary = "sqlite3";
	}

	@Test
	public void runsEachOfTheElevenCommands() {
		Spinner s = (Spinner) a.findViewById(R.id.autocommand);
		assertEquals(11, s.getCount());
		for (int i = 0; i < s.getCount(); i++) {
			s.setSelection(i);
			String cmd = s.getSelectedItem().toString(), shown = click(R.id.runCommand);
			assertFalse(cmd, shown.trim().isEmpty());
			// netcfg and ifconfig must list the loopback address, and the route listing must show
			// the kernel routing table header.
			if (cmd.endsWith("netcfg") || cmd.equals("ifconfig"))
				assertTrue(cmd + shown, shown.contains("127.0.0.1"));
			if (cmd.equals("list routes"))
				assertTrue(shown, shown.contains("Kernel IP routing table"));
		}
		// After the loop the last entry stays selected; choosing it fills in port 65511 and the
		// :listservices: command, and running it leaves output that starts with "Error:".
		assertEquals("connect port 65511", s.getSelectedItem());
		assertEquals("65511", text(R.id.userPort));
		assertEquals(":listservices:", text(R.id.userCommand));
		assertTrue(out.getText().toString().startsWith("Error:"));
	}

	@Test
	public void unlicensedDonatorBusyboxIsNotUsed() throws Exception {
		// A script named busybox beside the files directory prints DONATOR if it is ever run.
		File bb = new File(a.getFilesDir().getParent(), "busybox");
		Files.write(bb.toPath(), "#!/bin/sh\necho DONATOR\n".getBytes());
		bb.setExecutable(true);
		// Reopening lets the new activity find the script when it is created.
		open();
		assertTrue(a.busyboxFound);
		assertEquals(bb.getPath(), a.busyboxPath);
		Spinner s = (Spinner) a.findViewById(R.id.autocommand);
		s.setSelection(4);
		String shown = click(R.id.runCommand);
		// Entry 4 still prints real interface output and never the script's marker, so a found but
		// unlicensed busybox is not used to run commands.
		assertTrue(shown, shown.contains("127.0.0.1"));
		assertFalse(shown.contains("DONATOR"));
	}

	@Test
	public void sendsTypedCommandAndShowsEveryLineOfTheReply() throws Exception {
		// A loopback listener on a free port with a backlog of 1. The 10-second timeouts on accept
		// and read stop the helper thread from hanging if the screen never connects.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(10000);
		Thread t = new Thread(() -> {
			try (ServerSocket ss = server; Socket c = ss.accept()) {
				c.setSoTimeout(10000);
				String got = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine();
				c.getOutputStream().write(("got " + got + "\nline two\nline three\n").getBytes());
			} catch (Exception e) {
			}
		});
		t.start();
		// The screen sends the typed command as a line and then shows "Port Returned:" followed by
		// every reply line, each ending in a newline.
		assertEquals("Port Returned:\ngot :hello:\nline two\nline three\n", talk("" + server.getLocalPort(), ":hello:"));
		t.join(10000);
	}

	@Test
	public void portErrors() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		// A port whose socket was just closed refuses the connection, and a non-numeric port
		// cannot be parsed; both must give output that starts with "Error:".
		assertTrue(talk("" + closed.getLocalPort(), "x").startsWith("Error:"));
		assertTrue(talk("abc", "x").startsWith("Error:"));
	}

	@Test
	public void readsReportAgentPrefsWithoutSqlite() throws Exception {
		// Only the two preference files exist, so the XML sections print their contents while each
		// sqlite-backed part reports the missing program.
		file("com.htc.feedback/shared_prefs/com.htc.feedback_preferences.xml", "<map>feedback_on</map>\n");
		file("com.htc.reportagent/shared_prefs/Budget.xml", "<map>budget_left</map>\n");
		String shown = click(R.id.readReportAgent);
		assertTrue(shown, shown.contains("**Reading htc feedback prefs**"));
		assertTrue(shown.contains("feedback_on"));
		assertTrue(shown.contains("/com.htc.reportagent/shared_prefs:**\nBudget.xml"));
		assertTrue(shown.contains("budget_left"));
		assertTrue(shown.contains(NO_SQLITE));
		assertTrue(shown.contains("**ULog Default Settings not found**"));
		assertTrue(shown.endsWith("ReportAgent Read Complete!\n"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error! Make sure you have Sqlite3!"));
	}

	@Test
	public void readsSettingsDbAndTellsWhatIsMissing() throws Exception {
		withSqlite();
		String shown = click(R.id.readReportAgent);
		// Before any database exists, each of the five sources must be reported as "<name> not
		// found" between double asterisks.
		for (String missing : new String[] { "HTC feedback prefs", "HTC Reportagent", "HTC ReportAgent Budget",
				"HTC Report Secure Settings", "userbehavior.db" })
			assertTrue(missing, shown.contains("**" + missing + " not found**"));
		sql("com.android.providers.settings/databases/settings.db",
				"CREATE TABLE secure(name,value); INSERT INTO secure VALUES('send_usage','1'),('volume','3');");
		shown = click(R.id.readReportAgent);
		assertTrue(shown, shown.contains("*****HTC Report Secure Settings*****"));
		assertTrue(shown.contains("'send_usage','1'"));
		assertFalse(shown.contains("volume"));
		assertFalse(shown.contains("Sqlite3"));
	}

	@Test
	public void checkinNeedsSqlite() {
		// Without sqlite3 the Checkin read writes nothing but the error line and toasts the same
		// warning.
		assertEquals(NO_SQLITE, click(R.id.readCheckin));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error! Make sure you have Sqlite3!"));
	}

	@Test
	public void readsCheckinData() throws Exception {
		withSqlite();
		String shown = click(R.id.readCheckin);
		assertTrue(shown, shown.contains("**FOTA Settings not found**"));
		assertTrue(shown.contains("**htcCheckin.db not found**"));
		sql("com.android.providers.settings/databases/settings.db",
				"CREATE TABLE secure(name,value); INSERT INTO secure VALUES('FOTA_periodic_checkin','1'),('volume','3');");
		sql("com.android.providers.htcCheckin/databases/htcCheckin.db", "CREATE TABLE logs(data); INSERT INTO logs VALUES('recovery_log');");
		shown = click(R.id.readCheckin);
		assertTrue(shown, shown.contains("'FOTA_periodic_checkin','1'"));
		assertFalse(shown.contains("volume"));
		assertTrue(shown.contains("*****Contents of htcCheckin.db*****"));
		assertTrue(shown.contains("INSERT INTO logs VALUES('recovery_log');"));
	}
}
