package com.calvivan.loggingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Copies the text of one list row to the clipboard when its dialog button is pressed.
 */
final class CopyItemListener implements DialogInterface.OnClickListener
{
	private final ListView listView;
	private final int position;
	private loggingTest owner;

	/**
	 * position is fixed when the dialog is built; if the list changes first, another row is
	 * copied.
	 */
	CopyItemListener(loggingTest owner, final ListView listView, final int position)
	{
		this.owner = owner;
		this.listView = listView;
		this.position = position;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// Uses the older text-only clipboard API from android.text.
		final ClipboardManager clipboard = (ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(listView.getItemAtPosition(position).toString());
		Toast.makeText(owner.activity.getBaseContext(), "Copied!", Toast.LENGTH_SHORT).show();
	}
}
