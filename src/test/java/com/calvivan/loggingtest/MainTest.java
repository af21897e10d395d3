/*
 * Exercises the launcher activity main: its buttons, its update check against a local HTTP server,
 * and its licence menu. setUp starts a loopback server that answers every path with the string in
 * reply and points main.updateUrl at it before the activity is built. checkForUpdate drives menu
 * item 0, then polls the main looper until the background check has set latestVersion. Each test
 * sets reply before it checks, and tearDown stops the server.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private main activity;
	private HttpServer server;
	private String reply;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when building updateUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// This is set before the activity is built, so the check reaches this server and not the
		// configured one.
		main.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/version.txt";
		activity = Robolectric.buildActivity(main.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Menu item 0 opens the update question and item 1 opens the licence removal question; the
	 * dialog it raises is returned.
	 */
	private AlertDialog menuDialog(int item) {
		shadowOf(activity).clickMenuItem(item);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Polls up to 200 times with a 50 ms sleep, about 10 seconds, idling the main looper each time
	 * so that results posted from the background thread run. The assertion fails the test if the
	 * condition never holds.
	 */
	private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	private void checkForUpdate() throws InterruptedException {
		AlertDialog ask = menuDialog(0);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// latestVersion turns non-null once the check finishes, whether it succeeded or failed, so
		// this wait covers both outcomes.
		waitFor(() -> activity.latestVersion != null);
		// One more idle runs the dialog or toast that was posted after latestVersion was set.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void everyButtonOpensItsScreen() {
		int[] buttons = { R.id.installedAppsButton, R.id.internetSecurityButton, R.id.portsAndAgentsButton,
				R.id.encryptionToolsButton, R.id.systemToolsButton, R.id.sysscopeButton, R.id.loadMapsButton,
				R.id.oneClickScannerButton };
		Class[] screens = { installedApps.class, internetSecurity.class, portsAndAgents.class, encryptionTools.class,
				systemTools.class, sysscopeInterface.class, loadMaps.class, oneClickScanner.class };
		// buttons and screens are parallel arrays: the i-th button must start the i-th activity,
		// and that activity must not finish itself in setup.
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertFalse(((android.app.Activity) Robolectric.buildActivity(screens[i], started).setup().get()).isFinishing());
		}
	}

	@Test
	public void newerVersionOffersDownload() throws Exception {
		// The reply is three comma-separated fields: version, download URL and notes. 1.10 must
		// count as newer than the app, while the next test expects 1.9 not to.
		reply = "1.10,http://127.0.0.1/app.apk,Fixes";
		checkForUpdate();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update Available", shadowOf(update).getTitle().toString());
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1/app.apk", download.getDataString());
	}

	@Test
	public void sameOrOlderVersionFindsNoUpdateAndNoAnswerFails() throws Exception {
		reply = "1.9,http://127.0.0.1/app.apk,Nothing";
		checkForUpdate();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Update Found."));
		// Clearing latestVersion makes the second waitFor wait for a fresh result. Stopping the
		// server makes that request fail, which leaves latestVersion as "0".
		activity.latestVersion = null;
		server.stop(0);
		checkForUpdate();
		assertEquals("0", activity.latestVersion);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Update Check Failed."));
	}

	@Test
	public void versionsOrderPartByPart() {
		// Parts compare as numbers, so 1.10 beats 1.9 (10 > 9) even though "1.10" < "1.9" as text
		// or as a decimal.
		assertTrue(activity.parseVersion("1.10").compareTo(activity.parseVersion("1.9")) > 0);
		assertTrue(activity.parseVersion("2.0").compareTo(activity.parseVersion("1.10")) > 0);
		assertEquals(0, activity.parseVersion("1.9").compareTo(activity.parseVersion("1.9")));
	}

	@Test
	public void donatorUpdateIsRefusedWithoutLicence() {
		// The neutral button of the update dialog asks for the donator update, and without a
		// licence it only toasts.
		menuDialog(0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.notLicensedMessage, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeLicenceDeletesTheBusyboxAndFinishes() throws Exception {
		// The path is binDir and binName joined as strings. createNewFile must return true, so the
		// file must not exist beforehand.
		File busybox = new File(main.binDir + main.binName);
		assertTrue(busybox.createNewFile());
		menuDialog(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(busybox.exists());
		assertTrue(activity.isFinishing());
	}
}
