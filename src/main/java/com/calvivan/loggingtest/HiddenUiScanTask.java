package com.calvivan.loggingtest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Finds the installed receivers that answer dialer secret codes (*#*#code#*#*): one group a code
 * of secret_code_array with its receivers as rows.
 */
final class HiddenUiScanTask extends AsyncTask
{
	private installedApps activity;
	private ProgressDialog progress;
	private ArrayList results = new ArrayList();

	HiddenUiScanTask(installedApps activity)
	{
		this.activity = activity;
		progress = new ProgressDialog(activity);
	}

	@Override
	protected final void onPreExecute()
	{
		progress.setMessage("Scanning...");
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected final Object doInBackground(Object... args)
	{
		for (String code : activity.getResources().getStringArray(R.array.secret_code_array))
		{
			Intent intent = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://" + code));
			Adware app = new Adware();
			app.title = "*#*#" + code + "#*#*";
			for (ResolveInfo ri : activity.getPackageManager().queryBroadcastReceivers(intent, 0))
			{
				ChildEntry entry = new ChildEntry();
				entry.label = ri.activityInfo.packageName + "/" + ri.activityInfo.name;
				app.items.add(entry);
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
		if (results.isEmpty())
		{
			Adware app = new Adware();
			app.title = "No Secret Codes Found";
			results.add(app);
		}
		activity.populateList(results);
		progress.dismiss();
	}
}
