/*
 * Scans every installed package for Carrier IQ, logging agents, spyware and advertising SDKs, then
 * hands the findings to the calling activity's list. AsyncTask runs onPreExecute, doInBackground
 * and onPostExecute in that order: the first shows a progress dialog, the second builds one Adware
 * record per package with a ChildEntry label for each package-name or activity-name match, and the
 * third passes the collected records to populateList. The results list is filled on the background
 * thread and read only after the scan finishes. A package is reported only if at least one label
 * matched.
 */
package com.calvivan.loggingtest;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * AsyncTask to scan the installed applications.
 * 
 */
final class ScanAdwareTask extends AsyncTask {
	/* the activity that spawned this task */
	private installedApps activity;
	
	/* results of this scan */
	private ArrayList results = new ArrayList();
	
	/* result data class */
	private Adware app;
	
	/* single report item */
	private ChildEntry entry = new ChildEntry();
	
	/* hold progress dialog box */
	private ProgressDialog progressDialog;
	
	/**
	 * Constructor
	 * 
	 * @param ctx
	 */
	private ScanAdwareTask(installedApps ctx) {
		// This initial record is replaced for each scanned package, so it only reaches the message
		// path in onPostExecute when no package lookup succeeded.
		app = new Adware();
		activity = ctx;
		// The same dialog instance is shown in onPreExecute and dismissed in onPostExecute, so it
		// is created once here with the activity as its context.
		progressDialog = new ProgressDialog(activity);
	}
	
	/**
	 * Constructor reachable from the calling activity.
	 * 
	 * @param ctx
	 * @param unused - ignored
	 */
	ScanAdwareTask(installedApps ctx, byte unused) {
		// Delegates to the private constructor; the byte argument is ignored.
		this(ctx);
	}
	
	/**
	 * Scan packages in the background.
	 * 
	 * @return - the results as a string
	 */
	private String scanPackages() {
		// Flag 0 returns PackageInfo without activity details, so each package needs a second
		// lookup below to get its activities.
		List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
		for(PackageInfo packageInfo : packages) {
			
			/* get application info */
			try {
				// The activities array can be null for a package that declares none, which is why
				// the activity loop checks for null. If a package disappears between listing and
				// lookup, NameNotFoundException skips only that package.
				ActivityInfo[] activities = activity.getPackageManager().getPackageInfo(packageInfo.packageName, PackageManager.GET_ACTIVITIES).activities;
				// A fresh record per package keeps results entries distinct; reusing one object
				// would make every reported package show the last package's data.
				app = new Adware();
				ApplicationInfo info = activity.getPackageManager().getApplicationInfo(packageInfo.packageName, 0);
				// Combines the user-visible label with the package name, e.g. a label "Example"
				// and package "com.example.app" give "Example (com.example.app)".
				app.title = activity.getPackageManager().getApplicationLabel(info).toString() + " (" + packageInfo.packageName + ")";
				app.items = new ArrayList();
				
				// Checks use contains, so any package name with the fragment anywhere matches,
				// e.g. "com.carrieriq.agent". The groups are independent ifs, so one package can
				// collect labels from several groups.
				if(	packageInfo.packageName.contains("com.carrieriq") ||
					packageInfo.packageName.contains("com.att.android.markthespot") ||
					packageInfo.packageName.contains("com.htc.android.iqagent") ||
					packageInfo.packageName.contains("com.htc.android.iqrd")) {
					// A new ChildEntry is created for every match; the entry field only holds the
					// most recent one, while the record's items list keeps them all.
					entry = new ChildEntry();
					entry.label = "Carrier IQ";
					app.items.add(entry);
				}
				
				/* known logging */
				if(	packageInfo.packageName.contains("com.htc.BugReport") ||
					packageInfo.packageName.contains("com.android.htcprofile") ||
					packageInfo.packageName.contains("com.htc.loggers") ||
					packageInfo.packageName.contains("com.htc.android.netlogger") ||
					packageInfo.packageName.contains("com.android.smith") ||
					packageInfo.packageName.contains("com.htc.android.ramdump") ||
					packageInfo.packageName.contains("com.htc.android.qxdm2sd") ||
					packageInfo.packageName.contains("com.htc.feedback") ||
					packageInfo.packageName.contains("com.htc.reportagent") ||
					packageInfo.packageName.contains("com.google.android.feedback")) {
					entry = new ChildEntry();
					entry.label = "Known Logging Agent";
					app.items.add(entry);
				}
				
				/* spybubble spyware */
				if(packageInfo.packageName.contains("com.sbradio")) {
					entry = new ChildEntry();
					entry.label = "Spybubble **SPYWARE**";
					app.items.add(entry);
				}
				// This check is separate from the one above, so a name containing both
				// "com.sbradio" and "com.spybubble" gets the Spybubble label twice.
				if(	packageInfo.packageName.contains("com.radio") ||
					packageInfo.packageName.contains("com.spybubble")) {
					entry = new ChildEntry();
					entry.label = "Spybubble **SPYWARE**";
					app.items.add(entry);
				}
				
				/* mobi spy */
				if(packageInfo.packageName.contains("com.gps.mobi.tools")) {
					entry = new ChildEntry();
					entry.label = "MobiSpy **SPYWARE**";
					app.items.add(entry);
				}
				
				/* more spyware */
				if(packageInfo.packageName.contains("com.dlp.SMSReplicator")) {
					entry = new ChildEntry();
					entry.label = "SMS Replicator **SPYWARE**";
					app.items.add(entry);
				}
				if(packageInfo.packageName.contains("sms.uploader")) {
					entry = new ChildEntry();
					entry.label = "Dragos Spy Messages **SPYWARE**";
					app.items.add(entry);
				}
				if(packageInfo.packageName.contains("com.androidapp.conflite")) {
					entry = new ChildEntry();
					entry.label = "Sherlock GPS Spy Phone **SPYWARE**";
					app.items.add(entry);
				}
				
				/* now, look for activities to identify advertising tracking agents */
				if(activities != null) {
					// Every activity class name is tested against every SDK fragment
					// independently, so labels can repeat: two activities that both contain
					// "com.google.ads.AdView" add two "Google AdMob/AdSense" entries.
					for(int i = 0; i < activities.length; i++) {
						
						if(activities[i].name.contains("com.adfonic.android.AdfonicAdView")) {
							entry = new ChildEntry();
							entry.label = "AdFonic";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.adknowledge.superrewards.ui.activities.SRWebViewActivity")) {
							entry = new ChildEntry();
							entry.label = "AdKnowledge";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.admarvel.android.ads.AdMarvelActivity")) {
							entry = new ChildEntry();
							entry.label = "AdMarvel";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.adwhirl.AdWhirlLayout")) {
							entry = new ChildEntry();
							entry.label = "AdWhirl";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.airpush.android.PushService")) {
							entry = new ChildEntry();
							entry.label = "AirPush";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.amobee.onlineHapi.AmobeeAdView")) {
							entry = new ChildEntry();
							entry.label = "Amobee";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.appenda.AppNotify")) {
							entry = new ChildEntry();
							entry.label = "Appenda";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.burstly.lib.component.networkcomponent.burstly.BurstlyFullscreenActivity")) {
							entry = new ChildEntry();
							entry.label = "Burstly";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.cauly.android.ad.AdView")) {
							entry = new ChildEntry();
							entry.label = "Cauly";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.claritics.android.ClariticsDataService")) {
							entry = new ChildEntry();
							entry.label = "Claritics";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.greystripe.android.sdk.AdView")) {
							entry = new ChildEntry();
							entry.label = "Grey Stripe";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.flurry.android.CatalogActivity")) {
							entry = new ChildEntry();
							entry.label = "Flurry";
							app.items.add(entry);
						}
						// Any one of these four fragments adds a single label for this activity,
						// even if the name contains more than one of them.
						if(	activities[i].name.contains("com.google.ads.AdView") ||
							activities[i].name.contains("com.google.ads.AdActivity") ||
							activities[i].name.contains("com.google.ads.GoogleAdView") ||
							activities[i].name.contains("com.admob.android.ads.AdMobActivity")) {
							entry = new ChildEntry();
							entry.label = "Google AdMob/AdSense";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.includeapp.inapptracking.InAppTracker")) {
							entry = new ChildEntry();
							entry.label = "InApp";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.inmobi.androidsdk.IMBrowserActivity")) {
							entry = new ChildEntry();
							entry.label = "Inmobi";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.inneractive.api.ads.InneractiveAdView")) {
							entry = new ChildEntry();
							entry.label = "Inner-active";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.vdopia.client.android.VDOActivity")) {
							entry = new ChildEntry();
							entry.label = "iVdopia";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.burstly.lib.component.networkcomponent.jumptap.JumptapActivity")) {
							entry = new ChildEntry();
							entry.label = "JumpTap";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.mdotm.android.ads.MdotMView")) {
							entry = new ChildEntry();
							entry.label = "MdotM";
							app.items.add(entry);
						}
						if(	activities[i].name.contains("com.medialets.android.analytics.ManagedActivity") ||
							activities[i].name.contains("com.medialets.advertising.AdManagerService")) {
							entry = new ChildEntry();
							entry.label = "Medialets";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.mixpanel.android.mpmetrics.MPMetrics")) {
							entry = new ChildEntry();
							entry.label = "MixPanel";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.mobclix.android.sdk.MobclixBrowserActivity")) {
							entry = new ChildEntry();
							entry.label = "Mobclix";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.mobfox.sdk")) {
							entry = new ChildEntry();
							entry.label = "Mobfox";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.adserver.adview.AdServerViewCore")) {
							entry = new ChildEntry();
							entry.label = "MOcean";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.moolah.MessageReceiver")) {
							entry = new ChildEntry();
							entry.label = "Moolah Messanger";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.mopub.mobileads.MoPubActivity")) {
							entry = new ChildEntry();
							entry.label = "MoPub";
							app.items.add(entry);
						}
						if(	activities[i].name.contains("com.millennialmedia.android.MMAdViewOverlayActivity") ||
							activities[i].name.contains("com.millennialmedia.android.MMAdView")) {
							entry = new ChildEntry();
							entry.label = "Millennial";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.nexage.android.NexageActivity")) {
							entry = new ChildEntry();
							entry.label = "Nexage";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.openfeint.internal.ui.IntroFlow")) {
							entry = new ChildEntry();
							entry.label = "Open Feint";
							app.items.add(entry);
						}
						if(	activities[i].name.contains("org.ormma.view.OrmmaActionHandler") ||
							activities[i].name.contains("com.adserver.adview.ormma.OrmmaActionHandler")) {
							entry = new ChildEntry();
							entry.label = "Ormma";
							app.items.add(entry);
						}
						if(	activities[i].name.contains("com.pontiflex.mobile.sdk.AdView") ||
							activities[i].name.contains("com.pontiflex.mobile.webview.sdk.activities.BaseActivity") ||
							activities[i].name.contains("com.pontiflex.mobile.sdk.activities.BaseActivity") ||
							activities[i].name.contains("com.pontiflex.mobile.sdk.activities.PontiflexSDKActivity") ||
							activities[i].name.contains("com.pontiflex.mobile.sdk.activities.MultiOfferActivity") ||
							activities[i].name.contains("com.pontiflex.mobile.webview.sdk.activities.MultiOfferActivity")) {
							entry = new ChildEntry();
							entry.label = "Pontiflex";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.qwapi.adclient.android.view.QWAdView")) {
							entry = new ChildEntry();
							entry.label = "Quattro";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.scoreloop.client.android.core.spi.BaseAuthActivity")) {
							entry = new ChildEntry();
							entry.label = "ScoreLoop";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.smaato.SOMA.SOMABanner")) {
							entry = new ChildEntry();
							entry.label = "Smaato";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.tapit.adview.notiADType.ADVERTISINGdService")) {
							entry = new ChildEntry();
							entry.label = "TapIt";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.transpera.sdk.android.videoad")) {
							entry = new ChildEntry();
							entry.label = "Transpera/Tremor Video";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.urbanairship.push.PushService")) {
							entry = new ChildEntry();
							entry.label = "UrbanAirship";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.vdopia.client.android.VDOWebActivity")) {
							entry = new ChildEntry();
							entry.label = "Vdopia";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.xtify.android.sdk.MainService")) {
							entry = new ChildEntry();
							entry.label = "Xtify";
							app.items.add(entry);
						}
						if(activities[i].name.contains("com.zestadz.android.ZestADZAdView")) {
							entry = new ChildEntry();
							entry.label = "Zest Ads";
							app.items.add(entry);
						}
					}
				}
				
				// Packages with no matches are dropped here, so results holds only records with at
				// least one label.
				if(!app.items.isEmpty()) {
					results.add(app);
				}
				
			}
			catch (PackageManager.NameNotFoundException nnfe ) {
			}
		}
        // The returned string is what AsyncTask passes to onPostExecute, which works from the
        // results field rather than from this value.
        return results.toString();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Runs on AsyncTask's worker thread, keeping the per-package PackageManager queries off
		// the UI thread.
		return scanPackages();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// The results field is safe to read here because AsyncTask calls onPostExecute after
		// doInBackground has returned.
		if(results.size() > 0) {
			/* populate with 1 or more results */
			activity.populateList(results);
		}
		else {
			/* populate with single result to display message */
			app.title = "No Adware Activities Found in installed applications!";
			// The message goes on app, which is the last record built: it had no labels, otherwise
			// results would not be empty. If no lookup succeeded, app is still the record from the
			// constructor.
			results.add(app);
			activity.populateList(results);
		}
		// Dismissed only after the list is populated, so the dialog stays up until results are on
		// screen.
		progressDialog.dismiss();
	}
	
	@Override
	protected void onPreExecute() {
		 // Marked not cancelable so the user cannot dismiss the dialog while the scan is still
		 // filling results.
		 progressDialog.setMessage("Scanning...");
	     progressDialog.setCancelable(false);
	     progressDialog.show();
	}

}
