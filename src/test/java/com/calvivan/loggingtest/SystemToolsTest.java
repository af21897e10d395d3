/*
 * Exercises the system tools screen and the sysscope screen against files placed in the directory
 * named by the DEVICE_FILES environment variable. write puts build.prop or SYSSCOPE.3/.6/.8 there,
 * the screens read or write them on button presses, and tearDown deletes all four so that no test
 * sees another's files. click presses a sysscope button and returns the text it left in the output
 * view.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.FeatureInfo;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemToolsTest {
	/**
	 * The environment variable must be set when the class is created, since each test instance
	 * builds this field.
	 */
	private final File device = new File(System.getenv("DEVICE_FILES"));
	private final String[] files = { "build.prop", "SYSSCOPE.3", "SYSSCOPE.6", "SYSSCOPE.8" };
	private sysscopeInterface sysscope;

	@Before
	public void setUp() {
		sysscope = Robolectric.buildActivity(sysscopeInterface.class).setup().get();
	}

	@After
	public void tearDown() {
		// The empty scan time test depends on SYSSCOPE.6 being absent, so this cleanup runs after
		// every test.
		for (String name : files)
			new File(device, name).delete();
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(device, name).toPath(), text.getBytes("UTF-8"));
	}

	private String click(int button) {
		sysscope.findViewById(button).performClick();
		return ((TextView) sysscope.findViewById(R.id.sysscopeOutput)).getText().toString();
	}

	@Test
	public void systemToolsListsIdPropertiesAndFeatures() throws Exception {
		write("build.prop", "ro.serialno=SER42\nro.build.tags=test-keys\nro.secure=0\n");
		systemTools tools = Robolectric.buildActivity(systemTools.class).setup().get();
		// ANDROID_ID is set after the activity starts but before the press, so the button reads it
		// at click time.
		Settings.Secure.putString(tools.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		FeatureInfo feature = new FeatureInfo();
		feature.name = "android.hardware.stub";
		shadowOf(tools.getPackageManager()).addSystemAvailableFeature(feature);
		tools.findViewById(R.id.readPropsButton).performClick();

		ListAdapter adapter = ((ListView) tools.findViewById(R.id.bottomList)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(adapter.getItem(i).toString().trim());
		assertTrue(rows.toString(), rows.contains("Android_ID: a1b2c3"));
		assertTrue(rows.contains("Serial# (ro.serialno): SER42"));
		assertTrue(rows.contains("Kernel ro.secure: 0"));
		assertTrue(rows.contains("Rom Keys (ro.build.tags - should be release-keys): test-keys"));
		// build.prop has no ro.cid line, so the carrier row ends at its colon with no value.
		assertTrue(rows.contains("carrierID (ro.cid):"));
		// The added feature must be the last row, so features are listed after the properties.
		assertEquals("android.hardware.stub", rows.get(rows.size() - 1));
		assertEquals(main.busyboxPath, tools.busyboxPath);
	}

	@Test
	public void infoDecodesDotsAndSemicolons() throws Exception {
		write("SYSSCOPE.3", "Kernel: v2.6;Binary: stock\n");
		// The dot in v2.6 becomes a space, the semicolon becomes a line break and the trailing
		// newline becomes a space, all under a "Sysscope Info" heading.
		assertEquals("Sysscope Info\nKernel: v2 6\nBinary: stock ", click(R.id.sysscopeInfoButton));
		assertEquals("Info Read", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statusBreaksLinesAtParentheses() throws Exception {
		write("SYSSCOPE.8", "Modified (kernel);Root (su)\n");
		// Each "(" and ";" becomes a line break and the trailing newline a space: "Modified
		// (kernel);Root (su)\n" becomes "Modified \nkernel)\nRoot \nsu) ".
		assertEquals("Sysscope Status:\n(If anything returns, you are likely modified)\nModified \nkernel)\nRoot \nsu) ",
				click(R.id.sysscopeStatusButton));
		assertEquals("Status Read", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setScanTimeSendsTheTypedTimeEscaped() throws Exception {
		((EditText) sysscope.findViewById(R.id.scanTime)).setText(" 12:30 \"$HOME\" `id` \\n ");
		click(R.id.setScanTimeButton);
		// The typed text is trimmed and written as it stands, then a newline: the quotes, $HOME,
		// backticks and backslash-n arrive unexpanded.
		assertEquals("12:30 \"$HOME\" `id` \\n\n", new String(Files.readAllBytes(new File(device, "SYSSCOPE.6").toPath()), "UTF-8"));
		assertEquals("Scan Time Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyScanTimeSendsNothing() {
		((EditText) sysscope.findViewById(R.id.scanTime)).setText("   ");
		click(R.id.setScanTimeButton);
		// Whitespace alone writes no file and shows no toast.
		assertFalse(new File(device, "SYSSCOPE.6").exists());
		assertNull(ShadowToast.getLatestToast());
	}
}
