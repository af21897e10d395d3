/*
 * Runs when the user confirms the wipe dialog. It opens a root shell, writes one busybox rm
 * command for the first local-storage directory that exists, exits the shell and records the
 * outcome in the buffer shared with WipeStorageClickListener. The whole buffer, heading included,
 * is then split into rows and shown in the internetOutput list of the parent's activity, whether
 * or not the wipe worked.
 */
package com.calvivan.loggingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.OutputStream;

final class WipeLocalStorageListener implements DialogInterface.OnClickListener {
	private final StringBuilder output;
	
	private WipeStorageClickListener parent;

	WipeLocalStorageListener(WipeStorageClickListener parent, StringBuilder output) {
		this.parent  = parent;
		this.output = output;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,int id)  {
		// The bare command name is the default. It is replaced by the full path from
		// internetSecurity.busyboxFile only when every static check passes; the empty if branch
		// keeps the default.
		String busyboxCmd = "busybox";

		if(!internetSecurity.busyboxExists || main.tampered || !main.validKeys.contains(main.expectedSignature) || main.blocked) {
		} else {
			busyboxCmd = internetSecurity.busyboxFile.toString();
		}
		
		try {
			// Commands are written to the su process's standard input. If su cannot be started,
			// exec throws and control lands in one of the catches below.
			Process process = Runtime.getRuntime().exec("su");
			
			OutputStream os = process.getOutputStream();
			
			File cloud9Storage = new File (this.parent.security.dataDir.toString()+"/com.amazon.cloud9/app_databases/localstorage/");
			File browserStorage = new File (this.parent.security.dataDir.toString()+"/com.android.browser/app_databases/localstorage/");
			
			// Same order as the viewer: the cloud9 path under dataDir, else the browser path under
			// dataDir, else the fixed /dbdata path without an existence check. The trailing
			// newline makes the shell run each line.
			if (cloud9Storage.exists()) {
				os.write((busyboxCmd + " rm -f " + this.parent.security.dataDir.toString() + "/com.amazon.cloud9/app_databases/localstorage/*\n").getBytes());  
				os.flush();
		      
			}
			
			else if (browserStorage.exists()) {
				os.write((busyboxCmd + " rm -f " + this.parent.security.dataDir.toString() + "/com.android.browser/app_databases/localstorage/*\n").getBytes());  
				os.flush();
			}
			
			else {
				os.write((busyboxCmd + " rm -f /dbdata/databases/com.android.browser/app_databases/*\n").getBytes());  
				os.flush();
			}
	       
		   // exit must be written and flushed before waitFor. Otherwise the root shell keeps
		   // waiting for input and waitFor blocks.
		   os.write("exit\n".getBytes());  
		   os.flush();
	    	// "Wipe Complete!" shows only when the root shell ends with exit status 0.
	    	try {
	    		if (process.waitFor() == 0)
	    			this.output.append(Html.fromHtml("<br><b>Wipe Complete!</b><br>"));
	    		else
	    			this.output.append(Html.fromHtml("<br><b>Removal of one or more items FAILED!</b><br>"));
	    	} catch (InterruptedException e) {
	    		this.output.append(Html.fromHtml("<br><b>Removal of one or more items FAILED!</b><br>"));
	    		// An interrupted wait rewrites donatorNotice on the shared activity, not only the
	    		// output text.
	    		this.parent.security.donatorNotice = "Thank you for the support but this option available to donators only! Please see http://appsite.example\n";
	    	}
	    	// Reached after a completed or interrupted wait. It is skipped when an earlier write
	    	// throws.
	    	process.destroy();
	    }
		catch(SecurityException e) {
			// A SecurityException from exec is reported as missing root access and, like an
			// interrupted wait, also sets donatorNotice.
			Toast.makeText(this.parent.security.getBaseContext(), "Error!", Toast.LENGTH_SHORT).show();
			this.output.append(Html.fromHtml("<br><b>Can't get root access " + e.getMessage() + "</b><br>"));
			this.parent.security.donatorNotice = "Thank you for the support but this option available to donators only! Please see http://appsite.example\n";
		}
		catch(Exception e) {
	    	Toast.makeText(this.parent.security.getBaseContext(), "Error!", Toast.LENGTH_SHORT).show();
	    	this.output.append(Html.fromHtml("<br><b>Error " + e.getMessage() + "</b><br>"));
	    }
	    // The shared buffer is shown in full, so the heading added by WipeStorageClickListener
	    // appears above the result line.
	    String[] lines = this.output.toString().replaceAll("\n\n", "\n").replaceAll("\n\n", "\n").split("\n");
		ListView list = (ListView)this.parent.security.findViewById(R.id.internetOutput);
		Context currentContext = this.parent.security.getBaseContext();
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(currentContext, R.layout.grouprow, R.id.parentname, lines);
		list.setAdapter(adapter);
	}	 
}
