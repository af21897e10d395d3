/*
 * On dialog confirmation, appends a banner, explanation and heading to the shared buffer, calls
 * browser to rewrite the bookmarks, and toasts success or error. It then appends closing text and
 * shows the buffer, with blank lines collapsed, in the internetOutput list.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

final class OpenBrowserListener implements DialogInterface.OnClickListener
{
	private nonRootWarning	warning;
	private final StringBuilder	output;
	
	OpenBrowserListener(nonRootWarning parent, StringBuilder builder)
	{
		warning = parent;
		output = builder;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		output.append(main.banner + "\n");
		output.append("HTTPs stops common sniffers from working by using encryption. It also disables things like browser referrers (useful for searches)\n");
        output.append(Html.fromHtml("<br><b>**Patching browser with over 70 HTTPs Friendly Sites**</b><br>"));
        
    	try {
    		browser.rewriteBrowserBookmarks( );
    		Toast.makeText( warning.activity.getBaseContext( ), "Patch Complete!", Toast.LENGTH_LONG).show();
    	}
    	catch ( Exception e ) {
    		// An error gets a short toast and its message in the buffer, and the method carries
    		// on.
    		Toast.makeText( warning.activity.getBaseContext( ), "Error!", Toast.LENGTH_SHORT).show();
            output.append( "ERROR " + e.getMessage( ) );
    	}
        // Appended whatever the outcome, so this completion heading also follows an error line.
        output.append(Html.fromHtml("<br><b>*****Patch Complete*****</b><br>"));
        
        output.append("\n\nGo to Browser & type a few Top 500 Sites- Google/Wiki/Social Networks/Banks/The Pirate Bay & more.\n");
        output.append("Hit me up if you have a HTTPs Site you want added\n");

        // Runs of up to four newlines collapse to one; for example, the heading's trailing break
        // plus the two newlines that open the next text make three, which end as one.
        String[] lines = output.toString().replaceAll("\n\n", "\n").replaceAll("\n\n", "\n").split("\n");
        
        ((ListView)warning.activity.findViewById(R.id.internetOutput)).setAdapter(
        	new ArrayAdapter< String >( 
        		warning.activity.getBaseContext(), R.layout.grouprow, R.id.parentname, lines ) );
	}
}
