package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.Toast;

/**
 * Dialog handler that deletes ad and analytics data files under installedApps.dataDir and logs
 * each step into the shared output buffer.
 */
final class InstalledApps implements DialogInterface.OnClickListener {
	private installedApps activity;
	private final StringBuilder output;

	InstalledApps(final installedApps activity, final StringBuilder output) {
		this.activity = activity;
		this.output = output;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Defaults to plain busybox; the activity's shell command is used only when root is
		// enabled, main.tampered is false and main.expectedSignature is listed in main.validKeys.
		String shellCmd = "busybox";
		if (activity.binaryExists && main.tampered == false && main.validKeys.contains(main.expectedSignature)) {
			shellCmd = activity.binaryFile.toString();
		}

		// Each find runs as a separate command, so one failing pattern does not stop the later
		// ones.
		filetools.runShell(shellCmd + " find " + installedApps.dataDir.toString()
				+ "/ -iname \"google_analytics.db*\" -exec rm {} \\;");
		filetools.runShell(shellCmd + " find " + installedApps.dataDir.toString()
				+ "/ -iname \"google_ad*\" -exec rm {} \\;");

		output.append(Html.fromHtml("<b>Wiping MobClix dbs (ignore errors)....</b><br><br>"));
		// Directories need rm -r, unlike the plain rm used for the database files above.
		filetools
				.runShell(shellCmd + " find " + installedApps.dataDir.toString() + "/ -iname \"app_mobclix\" -exec rm -r {} \\;");

		output.append(Html.fromHtml("<b>Wiping AdMob Cache (ignore errors)....</b><br><br>"));
		filetools.runShell(shellCmd + " find " + installedApps.dataDir.toString()
				+ "/ -iname \"*admob_cache\" -exec rm -r {} \\;");

		output.append(Html.fromHtml("<b>Wiping Flurry Data (ignore errors)....</b><br><br>"));
		filetools.runShell(shellCmd + " find " + installedApps.dataDir.toString() + "/ -iname \".flurry*\" -exec rm -r {} \\;");

		// Shown after every command has been issued, whatever their results.
		Toast.makeText(activity.getBaseContext(), "Finished!", Toast.LENGTH_SHORT).show();

	}
}
