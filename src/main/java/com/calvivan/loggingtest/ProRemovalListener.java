/*
 * Dialog button listener with an empty handler; a click runs no code.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;

final class ProRemovalListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which){
	}
}
