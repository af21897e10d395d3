package com.calvivan.loggingtest;

import android.view.View;

/**
 * Scan Ad Bits: the ad data files of the installed apps (FileScanTask).
 */
final class ScanAdBitsClickListener implements View.OnClickListener
{
	private installedApps activity;

	ScanAdBitsClickListener(installedApps parent)
	{
		activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startFileScan();
	}
}
