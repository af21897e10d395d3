/*
 * Activity screen that works out the app's data directory when it is created, checks for a file
 * named busybox there, and enables the scan and report buttons when it exists. runScan shows a
 * non-cancelable progress dialog and starts a FileScanTask with this activity as its DataCallback.
 * onDataLoaded receives the results as Adware entries, rebuilds the buffers of titles and child
 * labels, and writes the titles onto the adware status button. The path fields are static, so
 * every instance shares them and each onCreate rewrites them.
 */
package com.calvivan.loggingtest;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;

public class oneClickScanner extends main implements DataCallback{

	private static String busyboxName = "busybox";
	private static File xbinSqliteFile = new File("/system/xbin/sqlite3");
	private static File binSqliteFile = new File("/system/bin/sqlite3");
	private static String dataDirPath = "sqlite3";
	private static File busyboxFile;
	/**
	 * Evaluated at class load while dataDirPath is still "sqlite3", so this first check tests the
	 * relative name sqlite3busybox; onCreate recomputes both the file and the flag.
	 */
	private static boolean busyboxPresent = (busyboxFile = new File(new StringBuilder(String.valueOf(dataDirPath))
			.append(busyboxName).toString())).exists();

	/**
	 * Rebuilt on every callback; serviceNames is package-visible so other classes in the package
	 * can read the child labels.
	 */
	private StringBuffer adwareNames = new StringBuffer();
	StringBuffer serviceNames = new StringBuffer();

	public oneClickScanner() {
		xbinSqliteFile.exists();
		binSqliteFile.exists();
		new File(dataDirPath);
	}    
	
	public final void runScan()
    {
        // The dialog is not cancelable, so it stays up until the FileScanTask dismisses it.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Scanning...");
        dialog.setCancelable(false);
        dialog.show();
        new FileScanTask(this,dialog).execute();
    }

    @Override
    public final void onDataLoaded(ArrayList items)
    {
         // Both buffers are cleared first so results from an earlier scan do not pile up.
         adwareNames.setLength(0);
         serviceNames.setLength(0);
         if(items.size()>0)
         {
            // The first item and the loop together append every title in order, for example titles
            // A and B give "A\nB\n"; an empty list leaves the button text ending after "Scan
            // Run\n".
            adwareNames.append(((Adware)items.get(0)).title + "\n");
            for(int i=1;i<items.size();i++)
            {
            adwareNames.append(((Adware)items.get(i)).title + "\n");
            }
            
         }
         if(items.size()>0)
         {
        for(int i=0;i<items.size();i++)
        {
         // Entries with a null or empty child list add nothing; each child must be a ChildEntry or
         // the cast throws ClassCastException.
         if(items != null && ((Adware)items.get(i)).items != null && !((Adware)items.get(i)).items.isEmpty())
             {
            serviceNames.append(((ChildEntry)((Adware)items.get(i)).items.get(0)).label + "\n");
            for(int j=1;j<((Adware)items.get(i)).items.size();j++)
            {
            serviceNames.append(((ChildEntry)((Adware)items.get(i)).items.get(j)).label + "\n");
            }
        
             }
        }
         }
        ((Button)findViewById(R.id.OneClickAdwareStatus)).setText("Adware Status - Scan Run\n" + adwareNames);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oneclickscanner);
		// The parent of the files directory plus a slash is the app's data directory, so
		// busyboxFile becomes that directory followed by "busybox".
		dataDirPath = new StringBuilder(String.valueOf(getFilesDir().getParent())).append("/").toString();
        new File(new File(dataDirPath).getParent());
        busyboxFile = new File(new StringBuilder(String.valueOf(dataDirPath)).append(busyboxName).toString());
        busyboxPresent = busyboxFile.exists();
        
		Button adwareBtn = (Button) findViewById(R.id.OneClickAdwareStatus);
		Button fixBtn = (Button) findViewById(R.id.ScanRom);
		Button actionsBtn = (Button) findViewById(R.id.OneClickFix);
		Button reportBtn=(Button)findViewById(R.id.ShareReport);

			// Buttons are only ever enabled here; when busybox is absent they keep whatever state
			// the layout gives them.
			if(busyboxPresent)
			{
		        String Donator_note = "Thank you for the support but this option available to donators only! Please see http://donate.example\n";
		        String Support_note = new StringBuilder(String.valueOf(Donator_note)).append("Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?").toString();
		         Support_note = new StringBuilder(String.valueOf(Support_note)).append("Error Kang2. \nAtleast give me credit if you use this.  Email me if you really want the app that bad").toString();
		         String kangHash=busyboxFile.toString();
				fixBtn.setEnabled(true);
				reportBtn.setEnabled(true);
			}
		
		// All four listeners are attached whether or not busybox was found.
		adwareBtn.setOnClickListener(new SecretCodeScanner(this));

		
		fixBtn.setOnClickListener(new StartScanClickListener(this)
		);

		actionsBtn.setOnClickListener(new NoOpClickListener()
		);	
		
		reportBtn.setOnClickListener(new SetAndroidID());
		

	}

	}
