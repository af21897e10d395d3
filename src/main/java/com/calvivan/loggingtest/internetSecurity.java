/*
 * Screen of browser and network privacy buttons whose click handlers each receive this activity.
 * It also finds the app's data directory and a busybox binary stored there. The static fields
 * first get placeholder values from static initializers and the constructor, and onCreate replaces
 * them before any listener is attached. Without root, every button is disabled.
 */
package com.calvivan.loggingtest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;

public class internetSecurity extends Activity {
	static File busyboxFile;
	private static String busyboxName = "busybox";
	private static File sqlite3XbinFile = new File("/system/xbin/sqlite3");
	private static File sqlite3BinFile = new File("/system/bin/sqlite3");
	private static String sqlite3Name = "sqlite3";
	/**
	 * At class load sqlite3Name is still "sqlite3", so this checks a relative file named
	 * "sqlite3busybox"; onCreate recomputes both fields.
	 */
	static boolean busyboxExists = (busyboxFile = new File(sqlite3Name + busyboxName)).exists();
	String busyboxPath;
	String donatorNotice;
	static File dataDir;

	public internetSecurity() {
		if (sqlite3XbinFile.exists())
			;
		if (sqlite3BinFile.exists())
			;
		// The bare name is the fallback that onCreate keeps when no bundled busybox file is found.
		busyboxPath = "busybox";
		dataDir = new File(sqlite3Name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internetsecurity);

		// sqlite3Name is reused as the app data directory with a trailing slash: files dir
		// /data/data/pkg/files gives "/data/data/pkg/".
		sqlite3Name = getFilesDir().getParent() + "/";

		// Parent of that directory, so the same example gives /data/data.
		dataDir = new File(new File(sqlite3Name).getParent());
		busyboxFile = new File(sqlite3Name + busyboxName);
		// Refreshed only after busyboxFile points at the data directory, e.g.
		// /data/data/pkg/busybox; reading it earlier would give the class-load result.
		busyboxExists = busyboxFile.exists();
		// This will grab all the resources
		final Button read = (Button) findViewById(R.id.ReadStickyCookies);
		final Button wipe = (Button) findViewById(R.id.WipeStickyCookies);
		final Button stockBrowserHttps = (Button) findViewById(R.id.stockBrowserHttps);
		final Button check = (Button) findViewById(R.id.CheckIPv6Privacy);
		final Button set = (Button) findViewById(R.id.setIPv6Privacy);
		final Button setFirefoxHttps = (Button) findViewById(R.id.setFirefoxHttps);
		final ListView outputList = (ListView) findViewById(R.id.internetOutput);

		final Button readSharedObjects = (Button) findViewById(R.id.readSharedObjects);
		final Button wipeSharedObjects = (Button) findViewById(R.id.wipeSharedObjects);

// busyboxPath becomes the absolute path only when the file exists; otherwise it stays the bare
// name "busybox".
if (busyboxExists)
{    	busyboxPath=busyboxFile.toString();
}
// if device is not rooted, disable the following
  if (!filetools.isRooted()){
   
  
	  // Both calls are made for each button, but setOnClickListener below makes a view clickable
	  // again, so setEnabled(false) is what keeps these buttons from firing without root.
	  setFirefoxHttps.setClickable(false); //browser
	  setFirefoxHttps.setEnabled(false);

	  read.setClickable(false); // read
	  read.setEnabled(false);

	  stockBrowserHttps.setClickable(false); // stock browser https
	  stockBrowserHttps.setEnabled(false);

	  wipe.setEnabled(false); // wipe
	  wipe.setClickable(false); // wipe

	  check.setClickable(false); // check ipv6
	  check.setEnabled(false);

	  set.setClickable(false); // set ipv6
	  set.setEnabled(false);
	  
	  readSharedObjects.setClickable(false); // read
	  readSharedObjects.setEnabled(false);

	  wipeSharedObjects.setClickable(false); // wipe
	  wipeSharedObjects.setEnabled(false);
	  
  }
		// Listeners are attached whatever the root state; disabled buttons do not deliver clicks
		// to them.
		outputList.setOnItemClickListener(new loggingTest(this, outputList));
		
		readSharedObjects.setOnClickListener(new Main(this));
		wipeSharedObjects.setOnClickListener(new MainButtons(this));

		read.setOnClickListener(new BrowserStorageViewer(this));
		wipe.setOnClickListener(new WipeStorageClickListener(this));

		stockBrowserHttps.setOnClickListener(new nonRootWarning(this));
		check.setOnClickListener(new PackageScanner(this));
		set.setOnClickListener(new packageScanner(this));

		setFirefoxHttps.setOnClickListener(new FirefoxHost(this));

	}

}
