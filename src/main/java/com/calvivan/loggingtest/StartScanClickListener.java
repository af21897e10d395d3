/*
 * Forwards a click to runScan on the oneClickScanner screen that created this listener.
 */
package com.calvivan.loggingtest;

import android.view.View;

final class StartScanClickListener implements View.OnClickListener
{
	private oneClickScanner scanner;

	StartScanClickListener(oneClickScanner parent)
	{
		scanner = parent;
	}

	public final void onClick(View v)
	{
		scanner.runScan();
	}
}
