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
		// The scan runs only when all three checks pass; otherwise the shared error message is
		// toasted.
		if( main.deviceReady && !main.locked && main.allowedApps.contains( main.currentApp ) )
			new ScanAdware(activity, (byte)0 ).execute( new String[] { main.scanCommand } );
		else
			Toast.makeText( activity.getBaseContext( ), main.errorMessage, Toast.LENGTH_LONG).show();
	}
}
