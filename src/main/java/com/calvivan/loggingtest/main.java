package com.calvivan.loggingtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

/**
 * The launcher: opens every screen and holds the licence state that the donator features check.
 */
public class main extends Activity {

	// The licence state. No accepted signature is known, so validKeys stays empty.
	static boolean enabled;
	static boolean tampered;
	static boolean blocked;
	static ArrayList<String> validKeys = new ArrayList<String>();
	static String expectedSignature = "";

	static String appDataDir = "/data/data/com.calvivan.loggingtest";
	static String binDir = appDataDir + "/";
	static String binName = "busybox";
	static String busyboxPath = binName;
	// The address of the update information: "version,downloadUrl,whatsNew".
	static String updateUrl = "http://app-site.example/version.txt";

	static String dialogTitle = "Security";
	static String banner = "*****Security*****";
	static String notLicensedMessage = "Thank you for the support but this option available to donators only! Please see http://app-site.example";
	static String noFilePermissionMessage = "This option needs root access!";

	String updateInfo, latestVersion, downloadUrl, whatsNew;
	String installedVersion = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appDataDir = getFilesDir().getParent();
		binDir = appDataDir + "/";
		File busybox = new File(binDir + binName);
		enabled = busybox.exists();
		busyboxPath = enabled ? busybox.toString() : binName;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			installedVersion = info.versionName;
			expectedSignature = info.signatures[0].toCharsString();
		} catch (Exception e) {
		}
		setContentView(R.layout.main);
		findViewById(R.id.installedAppsButton).setOnClickListener(new ReadDatabase(this));
		findViewById(R.id.encryptionToolsButton).setOnClickListener(new ReadProperties(this));
		openOnClick(R.id.internetSecurityButton, internetSecurity.class);
		openOnClick(R.id.portsAndAgentsButton, portsAndAgents.class);
		openOnClick(R.id.systemToolsButton, systemTools.class);
		openOnClick(R.id.sysscopeButton, sysscopeInterface.class);
		openOnClick(R.id.loadMapsButton, loadMaps.class);
		openOnClick(R.id.oneClickScannerButton, oneClickScanner.class);
	}

	private void openOnClick(int button, final Class screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(v.getContext(), screen), 0);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 0, 0, "Check for Updates");
		menu.add(0, 1, 0, "Remove License");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(dialogTitle);
		dialog.setOnKeyListener(new SearchKeyFilter());
		if (menuItem.getItemId() == 0) {
			dialog.setMessage("Check for updates?");
			dialog.setPositiveButton("Ok", new ScanAdwareListener(this))
					.setNeutralButton("Donator Update", new ReadLocationCache(this));
		} else {
			dialog.setMessage("Remove the license from this device?");
			dialog.setPositiveButton("Ok", new RemoveLicenseListener(this));
		}
		dialog.setNegativeButton("Cancel", new DismissListener());
		dialog.show();
		return true;
	}

	/** Orders version strings part by part, so that 1.10 comes after 1.9. */
	String parseVersion(String version) {
		StringBuilder padded = new StringBuilder();
		for (String part : version.split("\\.")) {
			padded.append(String.format("%10s", part.replaceAll("\\D", "")).replace(' ', '0')).append('.');
		}
		return padded.toString();
	}

	/** Deletes the donator busybox, so that the next start sees no licence. */
	void clearLicense() {
		new File(binDir + binName).delete();
	}
}
