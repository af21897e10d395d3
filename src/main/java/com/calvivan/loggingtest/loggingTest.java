package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Row click handler of the output list: offers to open the row as a file or to copy its text.
 */
final class loggingTest implements AdapterView.OnItemClickListener {
	internetSecurity activity;
	private final ListView listView;

	loggingTest(internetSecurity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlertDialog.Builder d = new AlertDialog.Builder(activity);
		d.setTitle("File Dialog");
		d.setMessage(listView.getItemAtPosition(position).toString().trim());
		d.setPositiveButton("Open", new LoggingTest(this, listView, position))
			.setNeutralButton("Copy", new CopyItemListener(this, listView, position));
		d.show();
	}
}
