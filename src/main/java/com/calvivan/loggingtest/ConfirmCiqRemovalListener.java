/*
 * Runs when the user confirms a removal dialog. It logs a heading into the shared output buffer,
 * sends two system broadcasts and then hands off to installedApps.startRemoval.
 */
package com.calvivan.loggingtest;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

final class ConfirmCiqRemovalListener implements DialogInterface.OnClickListener {

	private final StringBuilder output;
	private installedApps apps;

	ConfirmCiqRemovalListener(installedApps apps, StringBuilder output) {
		this.apps  = apps;
		this.output = output;		
	}
	
	public final void onClick(DialogInterface dialog, int id) {
			output.append(Html.fromHtml("<br><b>Removing CarrierIQ....</b><br>"));
			// Each broadcast has its own try, so a failure in the first does not stop the second
			// or the removal; failures are dropped silently.
			try{ 
				Intent intent = new Intent("com.android.internal.policy.impl.SHUTDOWN_CIQ");
				this.apps.sendBroadcast(intent);
			} catch (Exception e) {}
			
			try{ 
				Intent intent = new Intent("com.android.phone.HtcCdmaPhoneApp.DISABLE_CIQ");
				this.apps.sendBroadcast(intent);
			} catch (Exception e) {}
			// pendingText is set before startRemoval so the removal can read the label.
			this.apps.pendingText = "Remove CIQ";
			apps.startRemoval();
	}
}
