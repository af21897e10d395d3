package com.calvivan.loggingtest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists launchable activities that are not a package's main launch component, showing a
 * placeholder when none remain.
 */
final class PackageScanTask extends AsyncTask
{
	private installedApps activity;
	private ProgressDialog progress;
	private ArrayList results = new ArrayList();
	private ArrayList appItems = new ArrayList();
	private ArrayList activityItems = new ArrayList();
	private Adware placeholder = new Adware();

	private PackageScanTask(installedApps activity)
	{
		this.activity = activity;
		progress = new ProgressDialog(activity);
	}

	// lets the activity reach the private constructor
	PackageScanTask(installedApps activity, byte ignored)
	{
		this(activity);
	}

	/**
	 * Returns activity.binaryName; the real output is left in results for onPostExecute.
	 */
	private String collectPackages()
	{
		PackageManager pm = activity.getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN);
		List<ResolveInfo> activitiesList = pm.queryIntentActivities(main, 0);
		List<ApplicationInfo> applicationList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		Adware appItem = new Adware();
		Adware actItem;
		String appName;
		String actName;
		for (ResolveInfo ri : activitiesList)
		{
			actName = ri.activityInfo.packageName + "/" + ri.activityInfo.name;
			actItem = new Adware();
			actItem.title = actName;
			activityItems.add(actItem);
		}
		// launch activities of the installed applications
		for (ApplicationInfo ai : applicationList)
		{
			try
			{
				// Packages with no launch intent return null here, and the resulting exception
				// skips them.
				Intent intent = pm.getLaunchIntentForPackage(ai.packageName);
				appName = intent.getComponent().flattenToString();
				appName = appName.trim();
				appItem = new Adware();
				appItem.title = appName;
				appItems.add(appItem);
			}
			catch (Exception ignore)
			{
			}
		}
		for (Adware act : (ArrayList<Adware>) activityItems)
		{
			for (Adware ex : (ArrayList<Adware>) appItems)
			{
				// Exact match, so "a/.Main" does not mark "a/.MainExtra"; the marker string is
				// then filtered out below.
				if (act.title.equals(ex.title))
				{
					// mark activities that belong to a launch intent
					act.title = "1111111111111111111";
				}
			}
		}
		for (int i = 0; i < activityItems.size(); i++)
		{
			if (!((Adware) activityItems.get(i)).title.contains("1111111111111111111"))
			{
				actItem = new Adware();
				actItem.title = ((Adware) activityItems.get(i)).title;
				results.add(actItem);
			}
		}
		return activity.binaryName;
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
		return collectPackages();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object result)
	{
		// An empty result still gets one default entry so the list is never blank.
		if (results.size() > 0)
		{
			activity.populateList(results);
		}
		else
		{
			results.add(placeholder);
			activity.populateList(results);
		}
		progress.dismiss();
	}
}
