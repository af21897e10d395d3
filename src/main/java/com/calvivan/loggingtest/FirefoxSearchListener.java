/*
 * When the dialog's button is pressed, appends a banner, explanatory text and a heading to a
 * shared output buffer, asks browser to change the default search setting, and reports success or
 * the exception message by toast and buffer text. It then shows the whole buffer as rows of the
 * activity's internetOutput list.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

final class FirefoxSearchListener implements DialogInterface.OnClickListener
{
	private FirefoxHost	host;
	/**
	 * Shared with the caller and only appended to, so earlier output stays above the text of each
	 * new run.
	 */
	private final StringBuilder	output;

	FirefoxSearchListener(FirefoxHost parent, StringBuilder builder)
	{
		host = parent;
		output = builder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
    	output.append( main.banner + "\n" );
        output.append("HTTPs stops common sniffers from working by using encryption. It also disables things like browser referrers (useful for searches)\n");
          output.append(Html.fromHtml("<b><br>**Setting Firefox Default Search to Google HTTPs**</b><br>"));			    
    	try {
    		browser.setFirefoxDefaultSearch();
    		Toast.makeText( host.activity.getBaseContext( ), "Firefox options set!", Toast.LENGTH_LONG).show();
    		  output.append(Html.fromHtml("<br><br><b>*****Firefox options sucessfully set!*****</b><br>"));
    	}
    	catch( Exception e ) {
    		output.append( "Error:\n" + e.getMessage( ) );
    		// Set only on failure; the buffer then gets just the exception message, with no toast.
    		host.activity.donatorNotice = "Thank you for the support but this option available to donators only! Please see http://supportsite.example\n";
    	}
    	// Two passes collapse runs of up to four newlines to one, so that "a\n\n\n\nb" becomes
    	// "a\n\nb" and then "a\nb" and yields two rows with no empty row between them.
    	String [] lines = output.toString( ).replaceAll( "\n\n", "\n" ).replaceAll( "\n\n", "\n" ).split( "\n" );        
    	( ( ListView ) host.activity.findViewById( R.id.internetOutput ) ).setAdapter(
		new ArrayAdapter< String >( host.activity.getBaseContext( ), R.layout.grouprow, R.id.parentname, lines) );
	}
}
