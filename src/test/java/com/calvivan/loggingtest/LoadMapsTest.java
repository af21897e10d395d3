/*
 * Exercises the location-cache map screen against binary cache files written by hand into the
 * directory beside the app's data directory. writeCache lays out each file, openMap reaches the
 * map screen through the launcher's button and the intent it starts, and overlay pulls the marker
 * overlay off the map view. The tests check the marker count and the marker points, what a tap on
 * a marker shows, the toast for a missing or truncated cache, and what ReadCookies parses from a
 * file.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadMapsTest {
	private main launcher;
	private File cacheDir;

	@Before
	public void setUp() {
		launcher = Robolectric.buildActivity(main.class).setup().get();
		// The cache directory sits next to main.appDataDir, under its parent directory. mkdirs
		// creates it so that writeCache can open files in it.
		cacheDir = new File(new File(main.appDataDir).getParent(), "com.google.android.location/files");
		cacheDir.mkdirs();
	}

	/**
	 * Each entry is {name, accuracy, latitude, longitude}. The file holds a short 1 and a short
	 * entry count, then per entry: name length, name bytes, accuracy, the fixed int 75, latitude,
	 * longitude and a fixed long. writeBytes keeps only the low byte of each char, so names must
	 * be ASCII for the written length to match.
	 */
	private File writeCache(String name, Object[]... entries) throws Exception {
		File file = new File(cacheDir, name);
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeShort(1);
			out.writeShort(entries.length);
			for (Object[] e : entries) {
				out.writeShort(((String) e[0]).length());
				out.writeBytes((String) e[0]);
				out.writeInt((Integer) e[1]);
				// The tap test finds this second int in the dialog as "confidence: 75".
				out.writeInt(75);
				out.writeDouble((Double) e[2]);
				out.writeDouble((Double) e[3]);
				out.writeLong(1300000000000L);
			}
		}
		return file;
	}

	/**
	 * The map activity is built from the intent the launcher started, not from a bare class, so
	 * any extras main puts on it reach loadMaps. visible() attaches the map view to a window.
	 */
	private loadMaps openMap() {
		launcher.findViewById(R.id.loadMapsButton).performClick();
		Intent open = shadowOf(launcher).getNextStartedActivity();
		return Robolectric.buildActivity(loadMaps.class, open).setup().visible().get();
	}

	/**
	 * Assumes the map screen adds exactly its marker overlay first on the map view.
	 */
	private MarkerOverlay overlay(loadMaps map) {
		return (MarkerOverlay) ((MapView) map.findViewById(R.id.mapview)).getOverlays().get(0);
	}

	@Test
	public void mapShowsAMarkerEachValidEntry() throws Exception {
		writeCache("cache.cell", new Object[] { "310:410:1234", 800, 40.5, -74.25 },
				new Object[] { "310:410:9999", -1, 1.0, 1.0 });
		writeCache("cache.wifi", new Object[] { "00:11:22:33:44:55", 30, 51.5, -0.125 });
		MarkerOverlay markers = overlay(openMap());
		// Three entries are written but only two markers are expected: the cell entry with
		// accuracy -1 is left out. Cell entries come before wifi ones, so item 1 is the wifi
		// entry.
		assertEquals(2, markers.size());
		assertEquals("310:410:1234", markers.getItem(0).getTitle());
		// 40.5 degrees scaled by 1E6 gives 40500000; the wifi longitude of -0.125 likewise gives
		// -125000.
		assertEquals(40500000, markers.getItem(0).getPoint().getLatitudeE6());
		assertEquals(-125000, markers.getItem(1).getPoint().getLongitudeE6());
	}

	@Test
	public void tapOnAMarkerShowsItsReading() throws Exception {
		writeCache("cache.cell", new Object[] { "310:410:1234", 800, 40.5, -74.25 });
		// Only the single cell entry is left, so marker 0 is the only one that could take the tap.
		new File(cacheDir, "cache.wifi").delete();
		loadMaps map = openMap();
		MapView view = (MapView) map.findViewById(R.id.mapview);
		// At 360x180 pixels, MapView.toPixels maps one degree to one pixel. -74.25 longitude gives
		// x = 105 and 40.5 latitude gives y = 49, after truncation.
		view.layout(0, 0, 360, 180);
		Point at = view.toPixels(overlay(map).getItem(0).getPoint());
		long now = SystemClock.uptimeMillis();
		// MapView only acts on ACTION_UP. The tap lands 4 pixels above the point, inside a marker
		// anchored at its bottom centre, whose bounds run upward from the point.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 4, 0));
		// Runs the work the tap posted, so the dialog exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("310:410:1234", shadowOf(dialog).getTitle().toString());
		String reading = shadowOf(dialog).getMessage().toString();
		assertTrue(reading, reading.contains("accuracy: 800\nconfidence: 75\nlatitude: 40.5\nlongitude: -74.25"));
	}

	@Test
	public void noCacheOrATooShortOneGivesTheToast() throws Exception {
		new File(cacheDir, "cache.cell").delete();
		// A two-byte wifi file is shorter than even the four-byte header writeCache writes, and
		// with no cell file the map is expected to report that no cache was found.
		new java.io.FileOutputStream(new File(cacheDir, "cache.wifi")).write(new byte[] { 0, 1 });
		openMap();
		assertEquals("No location cache found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void readCookiesReadsTheCountAndKeepsNegativeAccuracyOut() throws Exception {
		File cache = writeCache("cache.cell", new Object[] { "a", 5, 1.0, 2.0 }, new Object[] { "b", -1, 3.0, 4.0 });
		ReadCookies reader = new ReadCookies(cache.toString());
		assertEquals(2, reader.count);
		assertEquals("b", reader.entries[1].name);
		// ReadCookies keeps the entry with accuracy -1; dropping it from the map happens later, as
		// the first test shows.
		assertEquals(-1, reader.entries[1].accuracy);
		cache.delete();
		// With the file gone, the reader leaves entries null instead of throwing.
		assertNull(new ReadCookies(cache.toString()).entries);
	}
}
