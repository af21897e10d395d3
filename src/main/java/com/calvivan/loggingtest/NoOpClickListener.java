package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dialog button that only closes the dialog.
 */
final class NoOpClickListener implements DialogInterface.OnClickListener, View.OnClickListener
{
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		//Nothing needs to be done here
	}

	public final void onClick(View v){}
}
