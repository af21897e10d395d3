/*
 * Button listener that starts the installedApps activity for a result with request code 0.
 */
package com.calvivan.loggingtest;

import android.content.Intent;
import android.view.View;

final class ReadDatabase implements View.OnClickListener
{
	private main activity;
	
	ReadDatabase(main parent)
	{
		activity = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
        Intent intent = new Intent(v.getContext(), installedApps.class);
        activity.startActivityForResult(intent, 0);
	}
}
