/*
 * Negative-button handler that only closes the dialog.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener{
	

	public final void onClick(DialogInterface dialog, int id) {
		// Canceled. Do nothing
	}
}
