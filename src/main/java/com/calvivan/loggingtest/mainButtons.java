package com.calvivan.loggingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * Positive-button listener that deletes, as root, every #SharedObjects folder that Main lists.
 */
final class mainButtons implements DialogInterface.OnClickListener {
	private final StringBuilder output;

	private MainButtons parent;

	mainButtons(MainButtons parent, StringBuilder output) {
		this.parent = parent;
		this.output = output;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String busybox = this.parent.security.busyboxPath;
		// The same places that Main searches: /dbdata/databases/ when it exists, and the data directory.
		String dirs = internetSecurity.dataDir.toString() + "/";
		if (new File("/dbdata/databases/").exists())
			dirs = "/dbdata/databases/ " + dirs;
		this.output.append(Html.fromHtml("<b>Wiping Shared Objects....</b><br><br>"));
		// -prune keeps find out of a folder that the loop is deleting; each deleted folder is echoed.
		this.output.append(filetools.runSu(busybox + " find " + dirs + " -iname \"#SharedObjects\" -prune | while read f; do " + busybox + " rm -rf \"$f\" && echo \"$f\"; done"));
		this.output.append(Html.fromHtml("<br><b>Wipe Complete!</b><br>"));
		String[] lines = this.output.toString().replaceAll("\n\n", "\n").replaceAll("\n\n", "\n").split("\n");
		ListView list = (ListView)this.parent.security.findViewById(R.id.internetOutput);
		Context currentContext = this.parent.security.getBaseContext();
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(currentContext, R.layout.grouprow, R.id.parentname, lines);
		list.setAdapter(adapter);
	}
}
