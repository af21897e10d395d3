/*
 * On dialog confirmation, calls the activity's clearLicense and then closes the activity with
 * finish.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;

final class RemoveLicenseListener implements DialogInterface.OnClickListener
{
	private main activity;
	
	RemoveLicenseListener(main parent)
	{
		activity = parent;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		activity.clearLicense( );
		activity.finish( );
	}
}
