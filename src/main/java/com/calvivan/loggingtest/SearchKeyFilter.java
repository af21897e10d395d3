package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the first press of the search key while the dialog is shown.
 */
final class SearchKeyFilter implements DialogInterface.OnKeyListener
{
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Repeats and other keys fall through to default handling.
		return ( keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount( ) == 0 );
	}
}
