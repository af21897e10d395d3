package com.calvivan.loggingtest;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog.
 */
final class LoadMaps implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		//Nothing needs to happen
	}
}
