package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog handler that broadcasts throttle-reset and flush intents, then runs the "Unblock Usage
 * Logs" action.
 */
final class UnblockUsageLogsListener implements DialogInterface.OnClickListener
{
	private installedApps activity;

	UnblockUsageLogsListener(final installedApps activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// reset throttling and flush the usage logs
		try
		{
			// Broadcast failures are swallowed so the scan below still runs.
			Intent i = new Intent("com.android.server.ThorottleManager.action.RESET");
			activity.sendBroadcast(i);
			i = new Intent("com.htc.USERBEHAVIOR_FLUSH");
			activity.sendBroadcast(i);
		}
		catch (final Exception ignore)
		{
		}
		// set the pending action and run it
		activity.pendingText = "Unblock Usage Logs";
		// pendingText must be set before startRemoval, which reads it to choose the action.
		activity.startRemoval();
		// announce the changed log policy
		try
		{
			// Sent after the scan is started, not after it completes.
			final Intent i = new Intent("com.htc.intent.action.ULOG_POLICY_CHANGED");
			activity.sendBroadcast(i);
		}
		catch (Exception ignore)
		{
		}
	}
}
