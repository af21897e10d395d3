/*
 * Checks the scans and launch tools of installedApps by faking packages, processes, activities and
 * receivers in Robolectric's package manager and reading what each scan publishes. click() clears
 * activity.groups, presses a button, polls until the scan sets groups again and flattens the
 * result into group titles plus two-space-indented child labels for the groups named. longPress()
 * finds a group by title and has the activity build its context menu, whose items the tests then
 * select. setUp fixes android_id to "a1b2c3"; the build.prop under DEVICE_FILES is written only by
 * optOutCopiesMeidWhereThereIsOne and removed after each test.
 */
package com.calvivan.loggingtest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.*;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppsScanTest {
	@Implements(android.widget.TabHost.class)
	public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup {
	}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	private installedApps activity;
	/**
	 * Built from the DEVICE_FILES environment variable; the opt-out tests expect the screen to
	 * read identifiers from this file when it exists.
	 */
	private File prop = new File(System.getenv("DEVICE_FILES"), "build.prop");

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(installedApps.class).setup().get();
		// A fixed android_id lets the opt-out tests expect "a1b2c3" on the clipboard.
		Settings.Secure.putString(activity.getContentResolver(), "android_id", "a1b2c3");
	}

	@After
	public void tearDown() {
		prop.delete();
	}

	/**
	 * The label, package name and activity names are what the scans match and print; the
	 * PackageInfo is returned so a caller can add flags or permissions and install it again.
	 */
	private PackageInfo install(String pkg, String label, String... activities) {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pi.applicationInfo.processName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.activities = new ActivityInfo[activities.length];
		for (int i = 0; i < activities.length; i++) {
			pi.activities[i] = new ActivityInfo();
			pi.activities[i].name = activities[i];
			pi.activities[i].packageName = pkg;
		}
		shadowOf(activity.getPackageManager()).installPackage(pi);
		return pi;
	}

	/**
	 * Only groups whose title is in rowsOf get their children listed; others add just their title.
	 * Polling stops after 400 rounds of 25 ms, about 10 seconds.
	 */
	private List<String> click(int button, String... rowsOf) throws InterruptedException {
		activity.groups = null;
		activity.findViewById(button).performClick();
		for (int i = 0; i < 400 && activity.groups == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
		}
		List<String> out = new ArrayList<>();
		for (Object g : activity.groups) {
			out.add(((Adware) g).title);
			for (Object c : ((Adware) g).items)
				if (Arrays.asList(rowsOf).contains(((Adware) g).title)) out.add("  " + ((ChildEntry) c).label);
		}
		return out;
	}

	private void select(int spinner, int i) {
		((Spinner) activity.findViewById(spinner)).setSelection(i);
	}

	/**
	 * Walks groups until the title matches, then passes the packed group position as a long press
	 * on that group would, so the activity builds the menu for that group.
	 */
	private ContextMenuBuilder longPress(String title) {
		int group = 0;
		while (!((Adware) activity.groups.get(group)).title.equals(title)) group++;
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		ExpandableListContextMenuInfo info = new ExpandableListContextMenuInfo(null, ExpandableListView.getPackedPositionForGroup(group), 0);
		menu.setCurrentMenuInfo(info);
		activity.onCreateContextMenu(menu, activity.getExpandableListView(), info);
		return menu;
	}

	@Test
	public void scanAppsListsMatchesOrNothingFound() throws Exception {
		// With nothing installed the scan shows one message group. After install the group title
		// is "label (package)" and each matching activity adds a child row.
		assertEquals(Arrays.asList("No Adware Activities Found in installed applications!"), click(R.id.scanApps));
		install("com.spybubble.agent", "Spy", "com.spybubble.agent.Main", "com.flurry.android.CatalogActivity");
		assertEquals(Arrays.asList("Spy (com.spybubble.agent)", "  Spybubble **SPYWARE**", "  Flurry"),
				click(R.id.scanApps, "Spy (com.spybubble.agent)"));
		ContextMenuBuilder menu = longPress("Spy (com.spybubble.agent)");
		// Item 10 asks to uninstall with ACTION_DELETE and a "package:" URI; item 11 starts a
		// chooser whose wrapped EXTRA_INTENT is ACTION_SEND carrying the child labels joined by
		// newlines.
		activity.onContextItemSelected(menu.findItem(10));
		Intent uninstall = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.spybubble.agent", uninstall.getDataString());
		activity.onContextItemSelected(menu.findItem(11));
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Spybubble **SPYWARE**\nFlurry"));
	}

	@Test
	public void rootScanShowsLoggersCiqAndUsageLogs() throws Exception {
		// The usage log sits in "system/usagestats" beside dataDir; finally removes it so later
		// scans start without it.
		File usage = new File(installedApps.dataDir.getParent(), "system/usagestats/usage-1");
		usage.getParentFile().mkdirs();
		usage.createNewFile();
		try {
			assertTrue(activity.findViewById(R.id.scanadware).isEnabled());
			// The three groups always come in this order; the usage group first names the folder
			// with a label, then each file with a trailing newline.
			assertEquals(Arrays.asList("----No known Loggers found!----", "----CIQ Not Found!----",
					"***App Usage Logs Found -- Click for more!***", "  " + usage.getParent() + ": (Google Usage Stats)", "  usage-1\n"),
					click(R.id.scanadware, "***App Usage Logs Found -- Click for more!***"));
		} finally {
			usage.delete();
		}
	}

	@Test
	public void eachFilterChoiceFindsItsApps() throws Exception {
		// Filter choice 11 with no matching package yields a single "Nothing Found" group.
		select(R.id.filterSpinner, 11);
		assertEquals(Arrays.asList("Nothing Found"), click(R.id.findRunningApps));
		PackageInfo pi = install("com.example.all", "All");
		// Flags and permissions are set after install(), so the package is installed again for the
		// package manager to return them.
		pi.applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		pi.requestedPermissions = new String[] { "android.permission.SEND_SMS", "android.permission.READ_CONTACTS",
				"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_LOGS", "android.permission.RECEIVE_BOOT_COMPLETED",
				"android.permission.WAKE_LOCK", "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
				"android.permission.ACCESS_CHECKIN_PROPERTIES", "android.permission.GET_ACCOUNTS" };
		shadowOf(activity.getPackageManager()).installPackage(pi);
		// The package also gets a running process under the same name, as findRunningApps is the
		// button pressed.
		ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo("com.example.all", 1, null);
		shadowOf((ActivityManager) activity.getSystemService("activity")).setProcesses(Arrays.asList(proc));
		String[] choices = activity.getResources().getStringArray(R.array.filter_permission_array);
		// Pinning the count at 13 makes the test fail if choices are added that the loop does not
		// cover.
		assertEquals(13, choices.length);
		for (int i = 0; i < choices.length; i++) {
			select(R.id.filterSpinner, i);
			List<String> found = click(R.id.findRunningApps, "All (com.example.all)");
			// Choice 1 lists paths instead of apps, so every row must be absolute or "Nothing
			// Found". Choice 2 is shown by the debuggable flag, and each other choice shows a
			// CAMERA "Uses:" row for the package.
			if (i == 1) {
				for (String binary : found) assertTrue(binary, binary.startsWith("/") || binary.equals("Nothing Found"));
				continue;
			}
			assertTrue(choices[i] + found, found.contains("All (com.example.all)"));
			assertTrue(choices[i] + found, found.contains(i == 2 ? "  Debuggable: True" : "  Uses: android.permission.CAMERA"));
		}
	}

	@Test
	public void findOtherUiListsNonLaunchActivitiesAndStartsThem() throws Exception {
		// With no extra activities the scan gives one empty-titled group, and its context menu has
		// no items.
		assertEquals(Arrays.asList(""), click(R.id.findOtherUI));
		assertEquals(0, longPress("").size());
		ComponentName launch = new ComponentName("com.example.ui", "com.example.ui.Main");
		ComponentName other = new ComponentName("com.example.ui", "com.example.ui.Secret");
		install("com.example.ui", "Ui");
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		PackageManager pm = activity.getPackageManager();
		// Secret has only ACTION_MAIN while Main also has CATEGORY_LAUNCHER, and only Secret is
		// listed, as "package/class".
		shadowOf(pm).addActivityIfNotPresent(other);
		shadowOf(pm).addIntentFilterForActivity(other, main);
		shadowOf(pm).addActivityIfNotPresent(launch);
		main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(launch, main);
		assertEquals(Arrays.asList("com.example.ui/com.example.ui.Secret"), click(R.id.findOtherUI));
		// Context item 1 starts the listed component.
		activity.onContextItemSelected(longPress("com.example.ui/com.example.ui.Secret").findItem(1));
		assertEquals(other, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void startUiStartsChosenScreenOrToastsError() {
		// Position 1 starts the settings RadioInfo screen. checkActivities(true) makes Robolectric
		// reject intents no activity resolves, so position 2 ends in the error toast.
		select(R.id.uispinner, 1);
		ComponentName radio = ComponentName.unflattenFromString("com.android.settings/com.android.settings.RadioInfo");
		activity.findViewById(R.id.startui).performClick();
		assertEquals(radio, shadowOf(activity).getNextStartedActivity().getComponent());
		shadowOf(activity.getApplication()).checkActivities(true);
		select(R.id.uispinner, 2);
		activity.findViewById(R.id.startui).performClick();
		assertEquals("Error Opening Intent.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanAdBitsListsAdFilesAndRowClickShowsRow() throws Exception {
		File db = new File(installedApps.dataDir, "com.example.ads/databases/google_analytics.db");
		File flurry = new File(installedApps.dataDir, "com.example.ads/files/.flurryagent");
		db.getParentFile().mkdirs();
		flurry.getParentFile().mkdirs();
		db.createNewFile();
		flurry.createNewFile();
		// Each group lists full paths, and the ProgressDialog is closed once results are
		// published.
		assertEquals(Arrays.asList("Google Analytics", "  " + db, "Flurry", "  " + flurry), click(R.id.scanAdBits, "Google Analytics", "Flurry"));
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
		ExpandableListView list = activity.getExpandableListView();
		// With only group 1 expanded, flat position 0 is group 0, 1 is group 1 and 2 is its first
		// child, the ad file; the click toasts that row's view.
		list.expandGroup(1);
		list.performItemClick(new View(activity), 2, 0);
		View row = ShadowToast.getLatestToast().getView();
		assertEquals(flurry.toString(), ((TextView) row.findViewById(R.id.childname)).getText().toString());
	}

	@Test
	public void scanSecretCodesListsReceiversOrNothingFound() throws Exception {
		assertEquals(Arrays.asList("No Secret Codes Found"), click(R.id.scanSecretCodes));
		ComponentName receiver = new ComponentName("com.example.codes", "com.example.codes.Receiver");
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SECRET_CODE");
		filter.addDataScheme("android_secret_code");
		// A receiver for SECRET_CODE with the android_secret_code scheme and host 4636 shows under
		// the group "*#*#4636#*#*".
		filter.addDataAuthority("4636", null);
		shadowOf(activity.getPackageManager()).addReceiverIfNotPresent(receiver);
		shadowOf(activity.getPackageManager()).addIntentFilterForReceiver(receiver, filter);
		assertEquals(Arrays.asList("*#*#4636#*#*", "  " + receiver.flattenToString()), click(R.id.scanSecretCodes, "*#*#4636#*#*"));
	}

	/**
	 * For each of 9 choices the clipboard is set to "-" first, so an unchanged "-" means nothing
	 * was copied; the list alternates the opened URL and the clipboard text.
	 */
	private List<String> optOuts() {
		List<String> out = new ArrayList<>();
		ClipboardManager clip = (ClipboardManager) activity.getSystemService("clipboard");
		for (int i = 0; i < 9; i++) {
			clip.setText("-");
			select(R.id.manualSettingSpinner, i);
			activity.findViewById(R.id.manualsettings).performClick();
			out.add(shadowOf(activity).getNextStartedActivity().getDataString());
			out.add("" + clip.getText());
		}
		return out;
	}

	@Test
	public void optOutOpensEachPageAndCopiesImeiWithoutMeid() {
		// Without build.prop, five pages copy this IMEI, one copies android_id and three copy
		// nothing.
		String imei = "358240051111110";
		assertEquals(Arrays.asList("https://settings.adobe.com", "-", "http://www.airpush.com/imei/", imei,
				"http://www.appenda.com/optout.php", imei, "http://www.flurry.com/resources/privacy.html", "a1b2c3",
				"http://opt.leadbolt.com/", imei, "http://lp.mydas.mobi/rich/foundation/opt-out.php", imei,
				"http://www.mobclix.com/optout/", imei, "http://www.verizonwireless.com/myprivacy", "-",
				"http://www.sprint.com/mychoices", "-"), optOuts());
	}

	@Test
	public void optOutCopiesMeidWhereThereIsOne() throws Exception {
		String meid = "A0000012345678";
		// With a meid in build.prop, every slot that copied the IMEI copies the meid instead,
		// while android_id and "-" slots stay the same.
		Files.write(prop.toPath(), ("gsm.cdma.meid=" + meid + "\nro.gsm.imei=358240051111110\n").getBytes());
		List<String> all = optOuts(), copied = new ArrayList<>();
		// Odd indexes hold the clipboard text, so this keeps only what was copied.
		for (int i = 1; i < all.size(); i += 2) copied.add(all.get(i));
		assertEquals(Arrays.asList("-", meid, "-", "a1b2c3", meid, meid, meid, "-", "-"), copied);
	}
}
