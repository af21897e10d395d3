/*
 * Lists the files of one browser local-storage directory and shows them in the internetOutput list
 * of the internetSecurity activity passed in. The directory is chosen by which path exists. A
 * click builds one text buffer from a heading, the listing returned by filetools.runShell and a
 * completion line, then splits that buffer into rows for an ArrayAdapter.
 */
package com.calvivan.loggingtest;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

final class BrowserStorageViewer implements View.OnClickListener {

	private internetSecurity security;
	
	BrowserStorageViewer(internetSecurity security) {
		this.security = security;
	}
	
	@Override
	public final void onClick(View v) {
		StringBuilder all = new StringBuilder();
		all.append("Local Storage cookies could contain location and other bits.  Browser never wipes.\n\n");
		all.append(Html.fromHtml("<b>*****Browser Local Storage Contents*****</b><br><br>"));
		try {		

			File cloud9Storage = new File (this.security.dataDir.toString()+"/com.amazon.cloud9/app_databases/localstorage/");
			File browserStorage = new File ("/dbdata/databases/com.android.browser/app_databases/");
		
			// Only one directory is listed. The cloud9Storage path under dataDir is tried first,
			// then the fixed /dbdata path. If neither exists, the browser path under dataDir is
			// listed without checking that it exists.
			if (cloud9Storage.exists()) {		
				all.append(filetools.runShell("ls " + this.security.dataDir.toString() + "/com.amazon.cloud9/app_databases/localstorage/"));
				all.append(Html.fromHtml("<br><b>*****Read Complete!*****</b><br>"));
			}
						
			else if (browserStorage.exists()) {
				all.append(filetools.runShell("ls /dbdata/databases/com.android.browser/app_databases/"));
				all.append(Html.fromHtml("<br><b>*****Read Complete!*****</b><br>"));
			}
			
			else {
				all.append(filetools.runShell("ls " + this.security.dataDir.toString() + "/com.android.browser/app_databases/localstorage/"));
				all.append(Html.fromHtml("<br><b>*****Read Complete!*****</b><br>"));
			}
			
		} catch (Exception e) {
			// A failure appends its message and still falls through to the list update, so the
			// error shows up as rows.
			all.append("Error:\n" + e.getMessage());
		}
		// Two passes squeeze runs of up to four newlines, e.g. "a\n\n\n\nb" becomes "a\n\nb" and
		// then "a\nb", so those runs give no blank rows.
		String[] lines = all.toString().replaceAll("\n\n", "\n").replaceAll("\n\n", "\n").split("\n");
		ListView list = (ListView)this.security.findViewById(R.id.internetOutput);
		Context currentContext = this.security.getBaseContext();
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(currentContext, R.layout.grouprow, R.id.parentname, lines);
		list.setAdapter(adapter);
	}
}
