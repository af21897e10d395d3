package com.calvivan.loggingtest;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds list entries for the filter chosen in the spinner, each app entry carrying its detail
 * lines in items.
 */
final class FilterScanTask extends AsyncTask
{
	private installedApps activity;
	private ProgressDialog progress;
	private ArrayList results = new ArrayList();
	private Adware app = new Adware();
	private ChildEntry entry = new ChildEntry();

	private FilterScanTask(installedApps activity)
	{
		this.activity = activity;
		progress = new ProgressDialog(activity);
	}

	// lets the activity reach the private constructor
	FilterScanTask(installedApps activity, byte ignored)
	{
		this(activity);
	}

	private String collectFiltered()
	{
		// Runs on the background thread and reads the spinner's current selection.
		final Spinner checked = (Spinner) activity.findViewById(R.id.filterSpinner);
		//go! the running apps call
		if (checked.getSelectedItem().equals("Show Running Apps"))
		{
			final ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
			ApplicationInfo appInfo;
			for (RunningAppProcessInfo rap : list)
			{
				try
				{
					app = new Adware();
					// Uses the process name as a package name; processes whose names differ throw
					// and are skipped.
					appInfo = activity.getPackageManager().getApplicationInfo(rap.processName, 0);
					app.title = activity.getPackageManager().getApplicationLabel(appInfo).toString() + " (" + rap.processName
							+ ")";
					app.items = new ArrayList();
					final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(rap.processName,
							PackageManager.GET_PERMISSIONS);
					final String[] perms = packageInfo.requestedPermissions;
					// Apps that request no permissions get one explicit line instead of an empty
					// detail list.
					if (perms == null)
					{
						entry = new ChildEntry();
						entry.label = "Permissions Are: null";
						app.items.add(entry);
					}
					else
					{
						for (int count = 0; count < perms.length; count++)
						{
							entry = new ChildEntry();
							entry.label = "Uses: " + perms[count];
							app.items.add(entry);
						}
					}
					results.add(app);
				}
				catch (final Exception ignore)
				{
				}
			}
		}
		else if (checked.getSelectedItem().equals("Show Running Binaries"))
		{
			// Keeps the last column of each ps line; only absolute paths are kept as binaries.
			final String output = filetools.runShell("ps | awk ' { print ( $(NF) ) }'");
			for (final String line : output.split("\n"))
				try
				{
					app = new Adware();
					app.title = line;
					if (line.startsWith("/"))
					{
						results.add(app);
					}
				}
				catch (Exception ignore)
				{
				}
		}
		else if (checked.getSelectedItem().equals("Show Debuggable Apps"))
		{
			List<ApplicationInfo> apps = activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo ai : apps)
			{
				try
				{
					app = new Adware();
					ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(ai.processName, 0);
					app.title = activity.getPackageManager().getApplicationLabel(appInfo).toString() + " (" + ai.processName + ")";
					// appInfo2 is a separate lookup, so the &= below alters only that copy's
					// flags.
					ApplicationInfo appInfo2 = activity.getPackageManager().getApplicationInfo(ai.processName, 2);
					boolean isDebugable = (0 != (appInfo2.flags &= ApplicationInfo.FLAG_DEBUGGABLE));
					if (isDebugable)
					{
						app.items = new ArrayList();
						entry = new ChildEntry();
						entry.label = "Debuggable: True";
						app.items.add(entry);
					}
					// items stays null for non-debuggable apps, so this throws and the catch skips
					// them.
					if (app.items.size() > 0)
					{
						results.add(app);
					}
				}
				catch (Exception ignore)
				{
				}
			}
		}
		else if (checked.getSelectedItem().equals("Uses SMS permissions") || checked.getSelectedItem().equals("Uses Contact List")
				|| checked.getSelectedItem().equals("Uses Location")
				|| checked.getSelectedItem().equals("Uses Logs") || checked.getSelectedItem().equals("Starts At Boot")
				|| checked.getSelectedItem().equals("Wake Lock") || checked.getSelectedItem().equals("Record Audio")
				|| checked.getSelectedItem().equals("Use Camera") || checked.getSelectedItem().equals("Access Checkin")
				|| checked.getSelectedItem().equals("Access Accounts"))
		{
			//go! check filters for more permissions
			String checkFor = null;
			if (checked.getSelectedItem().equals("Uses SMS permissions"))
			{
				checkFor = "SMS";
			}
			if (checked.getSelectedItem().equals("Uses Contact List"))
			{
				checkFor = "CONTACT";
			}
			if (checked.getSelectedItem().equals("Uses Location"))
			{
				checkFor = "LOCATION";
			}
			// Not in the outer condition above, so this branch is never reached.
			if (checked.getSelectedItem().equals("Uses Phone Permissions"))
			{
				checkFor = "PHONE";
			}
			if (checked.getSelectedItem().equals("Uses Logs"))
			{
				checkFor = "LOG";
			}
			if (checked.getSelectedItem().equals("Starts At Boot"))
			{
				checkFor = "BOOT";
			}
			if (checked.getSelectedItem().equals("Wake Lock"))
			{
				checkFor = "WAKE";
			}
			if (checked.getSelectedItem().equals("Record Audio"))
			{
				checkFor = "RECORD_AUDIO";
			}
			if (checked.getSelectedItem().equals("Use Camera"))
			{
				checkFor = "CAMERA";
			}
			if (checked.getSelectedItem().equals("Access Checkin"))
			{
				checkFor = "CHECKIN";
			}
			if (checked.getSelectedItem().equals("Access Accounts"))
			{
				checkFor = "ACCOUNTS";
			}
			// checkFor is a substring test, e.g. "LOG" also matches READ_LOGS and any permission
			// name containing LOG.
			List<ApplicationInfo> apps = activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo ai : apps)
			{
				try
				{
					app = new Adware();
					ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(ai.processName, 0);
					app.title = activity.getPackageManager().getApplicationLabel(appInfo).toString() + " (" + ai.processName + ")";
					app.items = new ArrayList();
					final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(ai.processName,
							PackageManager.GET_PERMISSIONS);
					final String[] perms = packageInfo.requestedPermissions;
					if (perms != null)
					{
						for (int count = 0; count < perms.length; count++)
						{
							// Tests the whole list, not perms[count], so one match adds every
							// permission of the app.
							if (Arrays.asList(perms).toString().contains(checkFor))
							{
								entry = new ChildEntry();
								entry.label = "Uses: " + perms[count];
								app.items.add(entry);
							}
						}
					}
					if (app.items.size() > 0)
					{
						results.add(app);
					}
				}
				catch (Exception ignore)
				{
				}
			}
		}
		// Only the text is returned; onPostExecute uses the results field directly.
		return results.toString();
	}

	@Override
	protected final void onPreExecute()
	{
		progress.setMessage("Scanning...");
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected final String doInBackground(Object... args)
	{
		return collectFiltered();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object result)
	{
		if (results.size() > 0)
		{
			activity.populateList(results);
		}
		else
		{
			// Reuses the last app object, so it may already have items from a skipped app.
			app.title = "Nothing Found";
			results.add(app);
			activity.populateList(results);
		}
		progress.dismiss();
	}
}
