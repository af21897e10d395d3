package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class nonRootWarning implements View.OnClickListener {

	internetSecurity activity;

	nonRootWarning(internetSecurity internetSecurityArg) {
		activity = internetSecurityArg;
	}

	@Override
	public final void onClick(View arg0) {
		StringBuilder sb = new StringBuilder();
		if (internetSecurity.busyboxExists && !main.tampered
				&& main.validKeys.contains(main.expectedSignature) && !main.blocked) {
			AlertDialog.Builder ad = new AlertDialog.Builder(activity);
			ad.setTitle(main.dialogTitle);
			ad.setMessage("Patch the stock browser's bookmarks to use HTTPS?");
			ad.setPositiveButton("Ok", new OpenBrowserListener(this, sb))
					.setNegativeButton("Cancel", new InternetSecurity());
			ad.show();
		} else {
			Toast.makeText(activity.getBaseContext(), main.notLicensedMessage,
					Toast.LENGTH_LONG).show();
		}
	}
}
