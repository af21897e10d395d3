package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class FirefoxHost implements View.OnClickListener {

	internetSecurity activity;

	FirefoxHost(internetSecurity internetSecurityArg) {
		activity = internetSecurityArg;
	}

	@Override
	public final void onClick(View arg0) {
		StringBuilder sb = new StringBuilder();
		if (internetSecurity.busyboxExists && !main.tampered
				&& main.validKeys.contains(main.expectedSignature) && !main.blocked) {
			AlertDialog.Builder ad = new AlertDialog.Builder(activity);
			ad.setTitle(main.dialogTitle);
			ad.setMessage("Set Firefox's default search to Google over HTTPS?");
			ad.setPositiveButton("Ok", new FirefoxSearchListener(this, sb))
					.setNegativeButton("Cancel", new InternetSecurity());
			ad.show();
		} else {
			Toast.makeText(activity.getBaseContext(), main.notLicensedMessage,
					Toast.LENGTH_LONG).show();
		}
	}
}
