package com.calvivan.loggingtest;

import android.view.View;

/**
 * The root-only scan of loggers, CIQ and usage logs (LogScanTask).
 */
final class ScanAdwareClickListener implements View.OnClickListener
{
	private installedApps activity;

	ScanAdwareClickListener(installedApps parent)
	{
		activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startLogScan();
	}
}
