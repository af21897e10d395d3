/*
 * Guards the shared-object wipe behind checks on static state held by main and internetSecurity.
 * If busybox is missing, or any signature or flag check fails, a toast shows the busybox path and
 * error text is built. Otherwise a confirmation dialog passes the still-empty buffer to
 * mainButtons.
 */
package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class MainButtons implements View.OnClickListener {
	internetSecurity security;
	MainButtons(internetSecurity security) {
		this.security = security;
	}
	
	@Override
	public final void onClick(View v) {
		StringBuilder all = new StringBuilder();
		// Any single condition here is enough to take the error branch; all four must pass before
		// the dialog is shown.
		if(!internetSecurity.busyboxExists || main.tampered || !main.validKeys.contains(main.expectedSignature) || main.blocked) {
			Context currentContext = this.security.getBaseContext();
			String busyboxPath2 = main.busyboxPath;
			Toast.makeText(currentContext, busyboxPath2, Toast.LENGTH_LONG).show();
			all = new StringBuilder(("Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?") + "Error Kang2. \nEmail me if you really want the app that bad");
		} else {
			AlertDialog.Builder d = new AlertDialog.Builder(this.security);
			d.setTitle(main.dialogTitle);			d.setMessage("Wipe Shared Objects?\n");
			// The same buffer is handed to the Ok handler, so anything that handler appends stays
			// tied to this click.
			d.setPositiveButton("Ok", new mainButtons(this, all))
			.setNegativeButton("Cancel", new DismissListener());
			d.show();
		}
	}
}
