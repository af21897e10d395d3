package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

final class packageScanner implements View.OnClickListener {

	internetSecurity activity;

	packageScanner(internetSecurity internetSecurityArg) {
		activity = internetSecurityArg;
	}

	@Override
	public final void onClick(View arg0) {
		StringBuilder sb = new StringBuilder();
		// This overwrites the internetSecurity donatorNotice field with a message string before any
		// check.
		activity.donatorNotice = "Thank you for the support but this option available to donators only! Please see http://donate.example\n";

		// The dialog is shown only when the feature is enabled, the app is unrestricted, the key
		// is registered and the session has not already been switched. Otherwise the locked
		// message is shown.
		if (internetSecurity.busyboxExists && !main.tampered
				&& main.validKeys.contains(main.expectedSignature) && !main.blocked) {
			AlertDialog.Builder ad = new AlertDialog.Builder(activity);
			ad.setTitle(main.dialogTitle);
			ad.setMessage("Switch current session to use IPv6 privacy?\n*Note* You will need to toggle adaptors to take effect.");
			// sb is passed along to Ipv6PrivacyListener for it to fill or read.
			ad.setPositiveButton("Ok", new Ipv6PrivacyListener(this, sb))
					.setNegativeButton("Cancel", new ProRemovalListener());
			ad.show();
		} else {
			Toast.makeText(activity.getBaseContext(), main.notLicensedMessage,
					Toast.LENGTH_LONG).show();
		}

	}
}
