/*
 * On click, resets the text view to a heading, runs the SYSSCOPE service call with code 3, appends
 * the cleaned quoted text from its reply, and then shows a toast.
 */
package com.calvivan.loggingtest;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class SysscopeInfoListener implements View.OnClickListener
{
	private sysscopeInterface sysscope;
	private final TextView	output;
	
	SysscopeInfoListener(sysscopeInterface parent, TextView textView)
	{
		sysscope = parent;
		output = textView;
	}
	
	@Override
	public final void onClick( View v )
	{
    	output.setText( "Sysscope Info" );
		String[] info = filetools.runShell( "service call SYSSCOPE 3" ).split( "'" );
		for ( int i = 0; i < info.length; i++ ) 
		{
			// odd segments are the quoted text parts of the service reply
			if ( (i % 2) != 0 ) 
			{
				// Order matters: six dots become a newline and three a space before single dots
				// are removed, so "ab......cd...e.f" gives "ab\ncd ef".
				info[i] = info[i].replace( "......", "\n" );
				info[i] = info[i].replace( "...", " " );
				info[i] = info[i].replace( ".", "" );
				info[i] = info[i].replace( ";", "\n" );
				output.append( info[i] );
			}
		}
		
		Toast.makeText( sysscope, "Info Read", Toast.LENGTH_SHORT ).show();	
	}
}
