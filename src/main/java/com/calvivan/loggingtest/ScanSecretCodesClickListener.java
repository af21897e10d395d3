package com.calvivan.loggingtest;

import android.view.View;

/**
 * Scan Secret Codes: the receivers of dialer secret codes (HiddenUiScanTask).
 */
final class ScanSecretCodesClickListener implements View.OnClickListener
{
	private installedApps activity;

	ScanSecretCodesClickListener(installedApps parent)
	{
		activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startHiddenUiScan();
	}
}
