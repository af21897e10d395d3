package com.calvivan.loggingtest;

import android.view.View;

/**
 * Find Other UI: launchable activities that are not a launch activity (PackageScanTask).
 */
final class FindOtherUiClickListener implements View.OnClickListener
{
	private installedApps activity;

	FindOtherUiClickListener(installedApps parent)
	{
		activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startPackageScan();
	}
}
