/*
 * On dialog confirmation, starts a ScanAdware task on updateUrl, passing the activity and a zero
 * byte, with no condition checked first.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;

final class ScanAdwareListener implements DialogInterface.OnClickListener
{
	private main activity;
	
	ScanAdwareListener(main parent)
	{
		activity = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Fetches the update information from updateUrl.
		new ScanAdware(activity, (byte)0 ).execute( new String[] { main.updateUrl } );
	}
}
