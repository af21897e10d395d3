/*
 * Dialog button handler with an empty body; pressing the button only triggers the dialog's default
 * dismissal.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface dialog, int which){}
}
