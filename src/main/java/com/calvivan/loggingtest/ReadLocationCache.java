/*
 * On dialog confirmation, starts a ScanAdware task on updateUrl only when main's enabled,
 * untampered and key-match checks all pass; otherwise shows the not-licensed message as a toast.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.widget.Toast;

final class ReadLocationCache implements DialogInterface.OnClickListener
{
	private main activity;
	
	ReadLocationCache(main parent)
	{
		activity = parent;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		if( main.enabled && !main.tampered && main.validKeys.contains( main.expectedSignature ) )
			new ScanAdware(activity, (byte)0 ).execute( new String[] { main.updateUrl } );
		else
			Toast.makeText( activity.getBaseContext( ), main.notLicensedMessage, Toast.LENGTH_LONG).show();
	}
}
