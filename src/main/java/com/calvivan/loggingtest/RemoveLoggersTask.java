package com.calvivan.loggingtest;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * AsyncTask to handle carrierIQ removal
 *
 */
final class RemoveLoggersTask extends AsyncTask {
	/* the activity that spawned us */
	private installedApps activity;
	
	/* the progress dialog */
	private ProgressDialog progressDialog;
	
	/* adware-like data class */
	private Adware adware;
	
	/* collected failure results */
	private ArrayList results = new ArrayList();
	
	/**
	 * Constructor
	 * 
	 * @param ctx - the calling activity
	 */
	private RemoveLoggersTask(installedApps ctx) {
		// The ChildEntry built here is never stored, so it has no effect on the task's state.
		activity = ctx;
		new ChildEntry();
		adware = new Adware();
		// The dialog is bound to the activity, so it must be built on the UI thread before
		// execute() is called.
		progressDialog = new ProgressDialog(activity);
	}
	
	/**
	 * Constructor reachable from the calling activity.
	 * 
	 * @param ctx - the calling activity
	 * @param unused - ignored
	 */
	RemoveLoggersTask(installedApps ctx, byte unused) {
		// This package-visible constructor lets the activity create the task while the
		// one-argument constructor stays private.
		this(ctx);
	}
	
	/**
	 * Perform the selected removal in the background.
	 * 
	 * @return - the results as a string
	 */
	private String performRemoval() {
		
		// Only these four exact labels do anything; any other pendingText leaves results empty and
		// still shows the reboot toast.
		if(activity.pendingText.equals("Block Usage Logs")) {
			try {
				blockUsage.clearUsageAndLogs();
			}
			catch(Exception e) {
				adware.title = activity.pendingText + " Failed";
				results.add(adware);
			}
		}
		else if(activity.pendingText.equals("Unblock Usage Logs")) {
			try {
				blockUsage.restoreUsageLogs();
			}
			catch(Exception e) {
				adware.title = activity.pendingText + " Failed";
				results.add(adware);
			}
		}
		else if(activity.pendingText.equals("Remove CIQ")) {
			// Each probe below runs even after an earlier match, so the last family with an
			// existing file wins, in the order HTC, ATT, SAMSUNG/LG, TMOBILE.
			String target = "UNIVERSAL";
			
			/* HTC */
			for (File temp : filetools.carrierIqFiles) {
				if(temp.exists()) {
					target = "HTC";
				}
			}

			/* ATT */
			for (File temp : filetools.attFiles) {
				if(temp.exists()) {
					target = "ATT";
				}
			}
			
			/* SAMSUNG/LG */
			for (File temp : filetools.iqAgentFiles) {
				if(temp.exists()) {
					target = "SAMSUNG/LG";
				}
			}
			
			/* TMOBILE */
			for (File temp : filetools.tmobileFiles) {
				if(temp.exists()) {
					target = "TMOBILE";
				}
			}
			
			/* perform removal */
			try {
				// With no match the target stays "UNIVERSAL", so no family-specific step runs and
				// only disableServices() is called.
				if(target.equals("HTC")) {
					SQLiteCheck.removeHtcAgent();
				}
				else if(target.equals("ATT")) {
					SQLiteCheck.removeAttrom();
				}
				else if(target.equals("SAMSUNG/LG")) {
					SQLiteCheck.removeCarrierIq();
				}
				else if(target.equals("TMOBILE")) {
					SQLiteCheck.removeTmobile();
				}
			
				/* cleanup and finish */
				SQLiteCheck.disableServices();
			}
			catch(Exception e) {
				// The same adware instance is reused, so a failure here and the empty-result entry
				// in onPostExecute share one title.
				adware.title = activity.pendingText + " Failed with " + e.getMessage();
				results.add(adware);
			}
		}
		else if(activity.pendingText.equals("Remove Loggers")) {
			try {
				LoggerRemover.removeLoggers();
			}
			catch(Exception e) {
				adware.title = activity.pendingText + " Failed with " + e.getMessage();
				results.add(adware);
			}
		}
		
		// The caller reads the results field, not this string.
		return results.toString();
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return performRemoval();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// When nothing failed, adware is added with a null title unless a branch set one, so the
		// list shows one entry either way.
		if(results.size() > 0) {
			/* populate with 1 or more results */
			activity.populateList(results);
		}
		else {
			/* populate with single result to display message */
			results.add(adware);
			activity.populateList(results);
		}
		progressDialog.dismiss();
		// The toast is shown after dismissing the dialog, whether the removal failed or not.
		Toast.makeText(activity, "Reboot!", Toast.LENGTH_LONG).show();
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog.setMessage("Running through " + activity.pendingText + " process\n" +
				"(wait until toast message shows at bottom of screen then pull battery if in FC loop...)");
		// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
