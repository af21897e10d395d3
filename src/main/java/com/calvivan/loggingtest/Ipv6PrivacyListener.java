/*
 * On dialog confirmation, appends a banner and heading to the shared buffer, calls browser to
 * disable IPv6 temporary addresses, then adds a success line and toast or the exception message.
 * The buffer, with blank lines collapsed, is then shown as rows in the activity's internetOutput
 * list.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

final class Ipv6PrivacyListener implements DialogInterface.OnClickListener
{
	private packageScanner	scanner;
	private final StringBuilder	output;
	
	Ipv6PrivacyListener(packageScanner parent, StringBuilder builder)
	{
		scanner = parent;
		output = builder;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	output.append( main.banner + "\n" );
    	  output.append(Html.fromHtml("<br><b>*****Setting Up IPv6 Privacy*****</b><br>"));
    	try {
    		browser.disableIpv6TempAddresses();
    		Toast.makeText( scanner.activity.getBaseContext( ), "IPv6 Set Complete!", Toast.LENGTH_LONG).show();
    		  output.append(Html.fromHtml("<br><br><b>*****IPv6 privacy sucessfully set!*****</b><br>"));
    	}
    	catch( Exception e ) {
    		// No toast on failure; only the message reaches the list.
    		output.append( "Error:\n" + e.getMessage( ) );
    	}
    	
    	String [] lines = output.toString( ).replaceAll( "\n\n", "\n" ).replaceAll( "\n\n", "\n" ).split( "\n" );
        
    	( ( ListView ) scanner.activity.findViewById( R.id.internetOutput ) ).setAdapter(
        		new ArrayAdapter< String >( scanner.activity.getBaseContext( ), R.layout.grouprow, R.id.parentname, lines) );			
	}
}
