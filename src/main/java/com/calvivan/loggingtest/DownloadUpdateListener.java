package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the download address of the update that ScanAdware found.
 */
final class DownloadUpdateListener implements DialogInterface.OnClickListener
{
	private ScanAdware task;

	DownloadUpdateListener(ScanAdware parent)
	{
		task = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.activity.downloadUrl)));
	}
}
