package com.calvivan.loggingtest;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * Button handler that finds every #SharedObjects directory and lists its contents recursively in
 * the output list.
 */
final class Main implements View.OnClickListener{
	private internetSecurity security;

	Main(internetSecurity security) {
		this.security = security;
	}
	
	@Override
	public final void onClick(View v) {
		StringBuilder all = new StringBuilder();
		StringBuilder objectData = new StringBuilder();
		File dbdataDir ;
		{
			dbdataDir = new File("/dbdata/databases/");
			if(dbdataDir.exists()) {
				// /dbdata/databases is searched only when it exists; the app data directory is
				// always searched.
				all.append(filetools.runShell(this.security.busyboxPath + " find /dbdata/databases/ -iname \"#SharedObjects\""));
			}
			all.append(filetools.runShell(this.security.busyboxPath + " find " + this.security.dataDir.toString() + "/ -iname \"#SharedObjects\""));
			// Two passes of replacing "\n\n" with "\n" squeeze runs of up to four newlines. This
			// keeps split() from producing empty paths, and so bare "ls -R" calls; the "Empty"
			// that runShell gives when find finds nothing is no path either.
			String[] lines = all.toString().replaceAll("\n\n", "\n").replaceAll("\n\n", "\n").split("\n");
			for (int i = 0; i < lines.length; i++) {
				if (!lines[i].equals("Empty"))
					objectData.append(filetools.runShell("ls -R "+ lines[i]));
				
				
			}
			
		}
		all = new StringBuilder();
		all.append("Shared Objects are left behind by flash. Below is list of objects and contents found:\n");
		all.append(objectData.toString());
		// The output is squeezed the same way so the list shows no blank rows.
		String[] lines = all.toString().replaceAll("\n\n", "\n").replaceAll("\n\n", "\n").split("\n");
		ListView list = (ListView)this.security.findViewById(R.id.internetOutput);
		Context currentContext = this.security.getBaseContext();
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(currentContext, R.layout.grouprow, R.id.parentname, lines);
		list.setAdapter(adapter);
	}

}
