package com.calvivan.loggingtest;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Dialog click handler that opens the file at one list position with any app that accepts a file
 * URI.
 */
final class LoggingTest implements DialogInterface.OnClickListener{
	private final ListView listView;
	private loggingTest owner;
	private final int position;

	LoggingTest(loggingTest activity, ListView listView, int position) {
		this.owner = activity;
		this.listView = listView;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int id) {

		Intent intent;
		try {
			// The list item text is trimmed because rows come from shell output and may carry
			// surrounding whitespace; it is then read as an absolute path, encoded so that a "#"
			// or "?" in it stays part of the path.
			Uri uri=Uri.parse("file://" + Uri.encode(listView.getItemAtPosition(this.position).toString().trim(), "/"));
			intent =new Intent(Intent.ACTION_VIEW,uri);
			// setType alone would clear the data uri, so set both together
			intent.setDataAndType(uri, "*/*");

			// Throws ActivityNotFoundException when no installed app takes a VIEW intent for this
			// URI and type.
			owner.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// The same list item is read again so the message names the path that failed to open.
			Context currentContext = owner.activity.getBaseContext();
			String path = this.listView.getItemAtPosition(this.position).toString();
			Toast.makeText(currentContext, ("I dont know how to open file " + path.trim()), Toast.LENGTH_LONG).show();
		}

	}
}
