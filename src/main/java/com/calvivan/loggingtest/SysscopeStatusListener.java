/*
 * On click, resets the text view to a heading, runs the SYSSCOPE service call with code 8, appends
 * the cleaned quoted text of its reply, and then shows a toast.
 */
package com.calvivan.loggingtest;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class SysscopeStatusListener implements View.OnClickListener
{
	private sysscopeInterface sysscope;
	private final TextView	output;
	
	SysscopeStatusListener(sysscopeInterface parent, TextView textView)
	{
		sysscope = parent;
		output = textView;
	}
	
	@Override
	public final void onClick(View v)
	{
    	output.setText( "Sysscope Status:\n(If anything returns, you are likely modified)" );
		String info[] = filetools.runShell("service call SYSSCOPE 8").split("'");
		for (int i = 0; i < info.length; i++) 
		{
			// odd segments are the quoted text parts of the service reply
			if (i % 2 != 0) 
			{
				// Open parentheses become line breaks first; then six dots become a newline, three
				// a space, single dots are removed and semicolons become newlines, so "a(b...c;"
				// gives "a\nb c\n".
				info[i] = info[i].replace("(", "\n");
				info[i] = info[i].replace("......", "\n");
				info[i] = info[i].replace("...", " ");
				info[i] = info[i].replace(".", "");
				info[i] = info[i].replace(";", "\n");
				output.append(info[i]);
			}
		}
		
		Toast.makeText(sysscope, "Status Read", Toast.LENGTH_SHORT).show();	
	}
}
