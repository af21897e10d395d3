/*
 * Negative-button handler for the wipe dialog; choosing Cancel only closes it.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;

final class NonRootWarning implements DialogInterface.OnClickListener {
	
	public final void onClick(DialogInterface dialog, int id) {

			// Canceled. Do nothing
		
	}
}
