package com.calvivan.loggingtest;

import android.view.View;

/**
 * Find Running Apps: the scan chosen in the filter spinner (FilterScanTask).
 */
final class FindRunningAppsClickListener implements View.OnClickListener
{
	private installedApps activity;

	FindRunningAppsClickListener(installedApps parent)
	{
		activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startFilterScan();
	}
}
