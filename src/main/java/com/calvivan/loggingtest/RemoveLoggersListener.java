package com.calvivan.loggingtest;

import android.content.DialogInterface;

/**
 * Dialog handler that queues the "Remove Loggers" action.
 */
final class RemoveLoggersListener implements DialogInterface.OnClickListener
{
	private installedApps activity;

	RemoveLoggersListener(final installedApps activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// set the pending action and run it
		activity.pendingText = "Remove Loggers";
		// startRemoval reads pendingText, so it must be set first.
		activity.startRemoval();
	}
}
