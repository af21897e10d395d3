package com.calvivan.loggingtest;

import android.view.View;

final class StartScanClickListener implements View.OnClickListener
{
	private oneClickScanner xclickScanner;

	StartScanClickListener(oneClickScanner xClickScanner)
	{
		xclickScanner = xClickScanner;
	}

	public final void onClick(View v)
	{
		xclickScanner.runScan();
	}
}
