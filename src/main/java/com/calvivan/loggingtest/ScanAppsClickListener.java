package com.calvivan.loggingtest;

import android.view.View;

/**
 * Scan Apps: the adware and agent scan of the installed apps (ScanAdwareTask).
 */
final class ScanAppsClickListener implements View.OnClickListener
{
	private installedApps activity;

	ScanAppsClickListener(installedApps parent)
	{
		activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startAdwareScan();
	}
}
