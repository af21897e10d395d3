/*
 * Handles the wipe button by creating a fresh output buffer with a heading and asking for
 * confirmation. Only Ok runs WipeLocalStorageListener with that buffer; Cancel does nothing.
 */
package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

final class WipeStorageClickListener implements View.OnClickListener {
	
	internetSecurity security;

	WipeStorageClickListener(internetSecurity security) {
		this.security = security;
	}

	@Override
	public final void onClick(View v) {
		
		StringBuilder output = new StringBuilder();

		output.append(Html.fromHtml("<b>Wiping Sticky Cookies....</b><br><br>"));
		AlertDialog.Builder d = new AlertDialog.Builder(this.security);
		d.setTitle("File Dialog");
		d.setMessage("Wipe Local Storage?");
		
		d.setPositiveButton("Ok", new WipeLocalStorageListener(this, output))
			.setNegativeButton("Cancel", new NonRootWarning());
		d.show();
	}
	
	
	
}
