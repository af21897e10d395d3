/*
 * On click, builds a fresh text buffer explaining the use_tempaddr setting values, runs a sysctl
 * listing piped through grep for the use_tempaddr entries, and appends the shell output. The
 * result is shown as rows in the activity's internetOutput list.
 */
package com.calvivan.loggingtest;

import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

final class PackageScanner implements View.OnClickListener
{
	private internetSecurity	activity;
	
	PackageScanner( internetSecurity parent )
	{
		activity = parent;
	}
	
	@Override
	public final void onClick( View v )
	{
		// A new buffer on each click, so earlier output is replaced rather than added to.
		StringBuilder 	output = new StringBuilder( );
        // Plain busybox from the search path unless the activity found a busybox file, whose path
        // is then used for both commands.
        String busycmd = "busybox";
        if ( activity.busyboxExists )
        	busycmd = activity.busyboxFile.toString( );
        
		try {
			activity.donatorNotice = "Thank you for the support but this option available to donators only! Please see http://supportsite.example\n";
			
			output.append( "Specifies the default value of the flag use_tempaddr aka. Privacy Extension, RFC 3041 and RFC 4941.\n" );
			output.append( "\n" );
			output.append( "0 - Privacy Extension (RFC 3041) is not used (MAC address in IP)\n" );
			output.append( "1 - A random suffix is configured when a Router Advertisement is received, but is not used by default for outgoing communications\n" );
			output.append( "2 - A random suffix is configured when a Router Advertisement is received, and is used by deault for outgoing communications\n" );
			output.append( "\n" );
			output.append( "net.ipv6.conf.all - overwrites all\n" );		
			output.append( "net.ipv6.conf.default - sets the default for all devices that are created/loaded later\n" );

            output.append(Html.fromHtml("<b>*****Your Values (ignore any permission denied)*****</b><br>"));
        	
			// grep reads the dots in this pattern as any character and ".*" as any run, so it
			// matches lines such as net.ipv6.conf.wlan0.use_tempaddr.
			String [] commands = { 
					busycmd + " sysctl -a -e | " + busycmd + " grep net.ipv6.conf.*.use_tempaddr",
			};
			output.append( filetools.runShell( commands[ 0 ] ) );
		}
		catch( Exception e ) {
			output.append( "Error:\n" + e.getMessage( ) );
		}
		String [] lines = output.toString( ).replaceAll( "\n\n", "\n" ).replaceAll( "\n\n", "\n" ).split( "\n" );
		
		( ( ListView ) activity.findViewById( R.id.internetOutput ) ).setAdapter(
			new ArrayAdapter< String >( activity.getBaseContext( ), R.layout.grouprow, R.id.parentname, lines) );
	}
}
