package com.calvivan.loggingtest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Finds the ad data files that InstalledApps wipes under installedApps.dataDir, one group a kind
 * with the paths as its rows, and hands the groups to the screen that started it.
 */
final class FileScanTask extends AsyncTask
{
	private static final String[][] kinds = { { "Google Analytics", "google_analytics.db*" }, { "Google Ads", "google_ad*" },
			{ "MobClix", "app_mobclix" }, { "AdMob Cache", "*admob_cache" }, { "Flurry", ".flurry*" } };
	private DataCallback screen;
	private ProgressDialog dialog;
	private ArrayList results = new ArrayList();

	FileScanTask(DataCallback screen, ProgressDialog dialog)
	{
		this.screen = screen;
		this.dialog = dialog;
		// oneClickScanner runs this too without opening installedApps: the folder of the apps' data dirs
		installedApps.dataDir = ((Context) screen).getFilesDir().getParentFile().getParentFile();
	}

	@Override
	protected final Object doInBackground(Object... args)
	{
		for (String[] kind : kinds)
		{
			Adware app = new Adware();
			app.title = kind[0];
			String output = filetools.runShell("busybox find " + installedApps.dataDir.toString() + "/ -iname \"" + kind[1] + "\"");
			for (String line : output.split("\n"))
			{
				if (line.startsWith("/"))
				{
					ChildEntry entry = new ChildEntry();
					entry.label = line;
					app.items.add(entry);
				}
			}
			if (!app.items.isEmpty())
			{
				results.add(app);
			}
		}
		return results;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		dialog.dismiss();
		screen.onDataLoaded(results);
	}
}
