/*
 * Sends the trimmed text of the given TextView to SYSSCOPE as a root service call with code 6,
 * then confirms with a toast; empty or whitespace-only input does nothing.
 */
package com.calvivan.loggingtest;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class SystemSettings implements View.OnClickListener
{
	private sysscopeInterface sysscope;
	private final TextView scanTimeView;

	SystemSettings(sysscopeInterface parent, TextView textView)
	{
		sysscope = parent;
		scanTimeView = textView;
	}

	public final void onClick(View v)
	{

		if (!scanTimeView.getText().toString().trim().equals(""))
		{
			String scanTime = scanTimeView.getText().toString().trim();
			// Escape characters the shell still interprets inside double quotes
			scanTime = scanTime.replaceAll("([\\\\\"$`])", "\\\\$1");
			// Input 10$x becomes 10\$x, so the command reads service call SYSSCOPE "6 10\$x" and
			// the shell keeps the dollar sign literal.
			filetools.runSu("service call SYSSCOPE \"6 " + scanTime + "\"");
			Toast.makeText(sysscope,"Scan Time Set",  Toast.LENGTH_LONG).show();
		}
	}
}
