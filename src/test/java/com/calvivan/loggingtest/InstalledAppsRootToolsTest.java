/*
 * Exercises the root-side actions of installedApps: menu items refused without a licence, help,
 * and listeners that delete ad data, lock usage-stat folders, empty crash-log folders, scan logger
 * files and remove CIQ. setUp opens the screen through main's button and asserts that
 * filetools.anrDir sits under java.io.tmpdir, so file work stays in a temporary tree. The busybox
 * file at main.binDir + main.binName is written by useBusybox only in tests that need it and
 * deleted after each test. Listeners are invoked directly with onClick(null, 0), and background
 * results are awaited by polling toasts or activity.groups.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsRootToolsTest {
	private installedApps activity;
	private File busybox;

	@Before
	public void setUp() throws Exception {
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		launcher.findViewById(R.id.installedAppsButton).performClick();
		Intent open = shadowOf(launcher).getNextStartedActivity();
		activity = Robolectric.buildActivity(installedApps.class, open).setup().get();
		// Failing here stops every test before it touches files if the log folders were not
		// redirected to the temp tree.
		assertTrue(filetools.anrDir.getPath().startsWith(System.getProperty("java.io.tmpdir")));
		busybox = new File(main.binDir + main.binName);
	}

	@After
	public void tearDown() {
		busybox.delete();
	}

	private void useBusybox() throws Exception {
		// A shell wrapper that passes all arguments on to a busybox found on PATH, so commands the
		// app runs through this file work on the host; it must be executable to be run.
		Files.write(busybox.toPath(), "#!/bin/sh\nexec busybox \"$@\"\n".getBytes());
		busybox.setExecutable(true);
	}

	private File make(File file) throws Exception {
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	/**
	 * Polls at most 200 times 50 ms, about 10 seconds, idling the main looper each round so toasts
	 * posted from worker threads appear; the final assert reports the last toast on timeout.
	 */
	private void waitForToast(String text) throws InterruptedException {
		for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rootToolsFromTheMenuAreRefusedWithoutLicence() {
		// Menu items 0 to 3 must each only toast notLicensedMessage; resetting first means a
		// missing toast is not masked by the previous one.
		for (int item = 0; item <= 3; item++) {
			ShadowToast.reset();
			shadowOf(activity).clickMenuItem(item);
			assertEquals(main.notLicensedMessage, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void helpOpensTheHelpPage() {
		shadowOf(activity).clickMenuItem(4);
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
	}

	@Test
	public void wipeAdwareLogsDeletesAdDataFiles() throws Exception {
		File app = new File(installedApps.dataDir, "com.example.ads");
		File[] ads = { make(new File(app, "databases/google_analytics.db")), make(new File(app, "app_mobclix/x")),
				make(new File(app, "cache/admob_cache/y")), make(new File(app, "files/.flurryagent")) };
		File kept = make(new File(app, "databases/notes.db"));
		// The four files match the ad names the wipe looks for, while notes.db in the same
		// databases folder shows that other files survive.
		new InstalledApps(activity, new StringBuilder()).onClick(null, 0);
		for (File ad : ads)
			assertFalse(ad.getPath(), ad.exists());
		assertTrue(kept.exists());
		assertEquals("Finished!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blockThenUnblockUsageLogs() throws Exception {
		useBusybox();
		File log = make(new File(installedApps.dataDir.getParent(), "system/usagestats/usage-1"));
		File folder = log.getParentFile();
		new BlockUsageLogsListener(activity).onClick(null, 0);
		waitForToast("Reboot!");
		assertFalse(log.exists());
		// After blocking, no write permission remains on the folder; after unblocking, at least
		// owner write is back.
		assertFalse(Files.getPosixFilePermissions(folder.toPath()).toString().contains("WRITE"));
		ShadowToast.reset();
		new UnblockUsageLogsListener(activity).onClick(null, 0);
		waitForToast("Reboot!");
		assertTrue(Files.getPosixFilePermissions(folder.toPath()).toString().contains("OWNER_WRITE"));
	}

	@Test
	public void removeLoggersEmptiesTheLogFolders() throws Exception {
		useBusybox();
		File trace = make(new File(filetools.anrDir, "traces.txt"));
		File tombstone = make(new File(filetools.tombstonesDir, "tombstone_00"));
		new RemoveLoggersListener(activity).onClick(null, 0);
		waitForToast("Reboot!");
		assertFalse(trace.exists());
		assertFalse(tombstone.exists());
		// The folder contents are deleted but the anr folder itself stays.
		assertTrue(filetools.anrDir.exists());
	}

	@Test
	public void rootScanListsKindleFilesWithoutDcpFiles() throws Exception {
		File kindle = make(new File(installedApps.dataDir, "com.amazon.kindle.otter/files/reading.log")).getParentFile();
		filetools.kindleFilesDir.mkdirs();
		// Clearing groups lets the loop see when the scan publishes fresh results; it waits about
		// 10 seconds at most.
		activity.groups = null;
		activity.findViewById(R.id.scanadware).performClick();
		for (int i = 0; i < 200 && activity.groups == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Adware loggers = (Adware) activity.groups.get(0);
		// The first group names the files folder between asterisks, then each file with a trailing
		// newline; the empty kindleFilesDir adds no rows.
		assertEquals("*****" + kindle + "*****", ((ChildEntry) loggers.items.get(0)).label);
		assertEquals("reading.log\n", ((ChildEntry) loggers.items.get(1)).label);
	}

	@Test
	public void removeCiqSendsTheShutdownBroadcastsAndEnds() throws Exception {
		make(new File(filetools.tmobileCarrierIqDir, "data"));
		new ConfirmCiqRemovalListener(activity, new StringBuilder()).onClick(null, 0);
		waitForToast("Reboot!");
		// After removal, pendingText is "Remove CIQ" and the first broadcast sent carries the
		// shutdown action.
		assertEquals("Remove CIQ", activity.pendingText);
		assertEquals("com.android.internal.policy.impl.SHUTDOWN_CIQ",
				shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
