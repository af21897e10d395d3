/*
 * Exercises the one-click adware scanner screen, reached from the launcher's button. setUp plants
 * two ad-library files under fake app directories, in the directory that holds the app's own data
 * directory. scanRom runs a ROM scan and waits for its progress dialog to close, and statusToast
 * reads back the found paths. The tests check the disabled buttons, the status text after repeated
 * scans and the toast listing.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneClickScannerTest {
	private oneClickScanner screen;
	private File analytics, flurry;

	@Before
	public void setUp() throws Exception {
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		launcher.findViewById(R.id.oneClickScannerButton).performClick();
		screen = Robolectric.buildActivity(oneClickScanner.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		// getFilesDir is <data>/<package>/files, so two parents up is the directory that holds
		// every app's data directory, where the scan looks.
		File apps = screen.getFilesDir().getParentFile().getParentFile();
		analytics = adFile(apps, "com.ads.one/databases/google_analytics.db");
		flurry = adFile(apps, "com.ads.two/files/.flurryagent");
	}

	private File adFile(File apps, String path) throws Exception {
		File file = new File(apps, path);
		file.getParentFile().mkdirs();
		// createNewFile must succeed, so a leftover file from elsewhere fails setup instead of
		// being reused.
		assertTrue(file.createNewFile());
		return file;
	}

	private Button button(int id) {
		return (Button) screen.findViewById(id);
	}

	private void scanRom() throws Exception {
		Button rom = button(R.id.ScanRom);
		// Calls the listener itself, so the scan runs even though this setup leaves the button
		// disabled.
		shadowOf(rom).getOnClickListener().onClick(rom);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Waits up to 200 rounds of 50 ms, about 10 seconds, idling the looper so that the scan's
		// completion can dismiss the dialog.
		for (int i = 0; i < 200 && dialog.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertFalse(dialog.isShowing());
	}

	private String statusToast() {
		button(R.id.OneClickAdwareStatus).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void scanRomNeedsTheDonatorBusybox() {
		assertFalse(button(R.id.ScanRom).isEnabled());
		assertFalse(button(R.id.ShareReport).isEnabled());
	}

	@Test
	public void scanRomShowsTheKindsFoundEachScanAnew() throws Exception {
		String status = "Adware Status - Scan Run\nGoogle Analytics\nFlurry\n";
		scanRom();
		assertEquals(status, button(R.id.OneClickAdwareStatus).getText().toString());
		// The second scan must give the same text, so results are rebuilt on each scan and not
		// appended to the last one.
		scanRom();
		assertEquals(status, button(R.id.OneClickAdwareStatus).getText().toString());
	}

	@Test
	public void statusToastsEachFoundPathOnce() throws Exception {
		assertEquals("Nothing to report", statusToast());
		scanRom();
		// Each path appears once, newline-terminated, with the analytics file before the Flurry
		// file.
		assertEquals(analytics.getPath() + "\n" + flurry.getPath() + "\n", statusToast());
	}
}
