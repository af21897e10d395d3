/*
 * Dialog click listener whose onClick takes no action for any button or item.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;

final class OptOutClickListener implements
		DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int id) {

	}
}
