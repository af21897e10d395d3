package com.calvivan.loggingtest;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Start UI: starts the hidden screen chosen in uispinner ("package/activity").
 */
final class StartUiClickListener implements View.OnClickListener
{
	private installedApps activity;

	StartUiClickListener(installedApps parent)
	{
		activity = parent;
	}

	@Override
	public final void onClick(View v)
	{
		Spinner uispinner = (Spinner) activity.findViewById(R.id.uispinner);
		try
		{
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(ComponentName.unflattenFromString(uispinner.getSelectedItem().toString()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			Toast.makeText(activity, "Error Opening Intent.", Toast.LENGTH_LONG).show();
		}
	}
}
