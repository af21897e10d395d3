/*
 * Builds a three-tab screen of scan buttons and spinners, starts background scan tasks, and shows
 * their results in an expandable list. Each task is given this activity; as a DataCallback it gets
 * results in onDataLoaded, which stores them in groups through populateList. The groups list is
 * then read by position in the child click, the long-press menu and that menu's handler.
 * onCreateContextMenu parses the pressed group title into uninstallPackage, or into packageName
 * and activityName, and onContextItemSelected reads those fields later, so the two must run in
 * that order. The options menu checks a binary under basePath, flags on main and root access
 * before it opens confirmation dialogs whose listeners do the work.
 */
package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

// activity with the installed package tools: file scanners, app scanners and hidden UIs
public class installedApps extends ExpandableListActivity implements DataCallback { 
    
    // define some file paths
    private static String basePath = "sqlite3";
    /**
     * Both exists() checks in the constructor discard their results, so these two files have no
     * effect on any state.
     */
    private static File xbinSqlite3 = new File("/system/xbin/sqlite3");
    private static File binSqlite3 = new File("/system/bin/sqlite3");
    /**
     * Static and replaced in onCreate, so every instance shares the last value computed from the
     * app's files directory.
     */
    static File dataDir = new File(basePath);
    
    // initialize some instance variables
    private Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
    /**
     * Holds Adware groups, each with a title and a list of ChildEntry items; a group position or
     * child position from the list view is used directly as an index into it.
     */
    ArrayList groups;
    /**
     * packageName is filled by onCreateContextMenu from a "package/activity" title and used by
     * context item 1 to build the launch intent.
     */
    String pendingText, packageName, binaryName;
    File binaryFile;
    /**
     * uninstallPackage comes from the bracketed part of a group title and feeds context item 10;
     * activityName pairs with packageName for item 1.
     */
    private String uninstallPackage, activityName;
    /**
     * Cached result of binaryFile.exists(); it is refreshed in onCreate and onCreateOptionsMenu
     * and gates options items 0 to 3.
     */
    boolean binaryExists; 

    /**
     * Runs before onCreate, so basePath may still be "sqlite3" and binaryFile becomes the relative
     * path "sqlite3busybox"; onCreate recomputes both once the files directory is known.
     */
    public installedApps() {
        xbinSqlite3.exists();
        binSqlite3.exists();
        binaryName = "busybox";
        binaryFile = new File(basePath + binaryName);
        binaryExists = binaryFile.exists();
    }
    
    /**
     * The dialog is shown before the task starts and cannot be cancelled by the user; it is handed
     * to FileScanTask together with this activity.
     */
    public final void startFileScan() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Scanning...");
        dialog.setCancelable(false);
        dialog.show();
        FileScanTask task = new FileScanTask(this, dialog);
        task.execute();       
    }
    
    @Override
    public final void onDataLoaded(ArrayList data) {
        populateList(data);
    }
    
    /**
     * Like the other start methods below, it creates a fresh task with this activity and runs it,
     * so each button press starts a new task.
     */
    public final void startPackageScan() {
        PackageScanTask task = new PackageScanTask(this, (byte) 0);
        task.execute();
    }
    
    /**
     * A null list is ignored and the previous groups stay. Otherwise groups is replaced first, so
     * both branches below work on the new list.
     */
    final void populateList(ArrayList data) {
        if (data == null) {
            return;
        }  
        else   {  
    	groups = data;
        // On the first result an adapter is created; on later results the existing adapter is
        // reused and notified instead.
        if(this.getExpandableListAdapter() == null) {
	        setListAdapter(new PackageGroupAdapter(this));
	        final int groupCount = groups.size();
	        for (int i=0; i < groupCount; ++i)
	            getExpandableListView().collapseGroup(i);
        } else {
        	// Only positions below the new size are collapsed. For example, if 5 groups were
        	// expanded and the new list has 3, positions 0 to 2 are collapsed.
        	int count = groups.size();  
        	for (int i = 0; i < count; i++) {  
        		getExpandableListView().collapseGroup(i);
        	}
        	((PackageGroupAdapter) getExpandableListAdapter()).notifyDataSetChanged();
        }
        }	
    }
    
    public final void startAdwareScan() {
        ScanAdwareTask task = new ScanAdwareTask(this, (byte) 0);
        task.execute();
    }
    
    public final void startHiddenUiScan() {
        HiddenUiScanTask task = new HiddenUiScanTask(this);
        task.execute();
    }   
    
    public final void startRemoval() {
    	RemoveLoggersTask task = new RemoveLoggersTask(this, (byte) 0);
		task.execute();
	}

	public final void startFilterScan() {
	    FilterScanTask task = new FilterScanTask(this, (byte) 0);
	    task.execute();
	}
	
	public final void startLogScan() {
	    LogScanTask task = new LogScanTask(this, (byte) 0);
	    task.execute();
	}

    
    /**
     * Shows the tapped child's label as a custom toast built from the childrow layout, then
     * returns whatever the superclass returns.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent,
                final View v,int groupPosition,int childPosition,long
                id) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The child entry is read straight from groups, so this relies on groups matching what the
        // adapter is showing.
        ChildEntry item = (ChildEntry) ((Adware) groups.get(groupPosition)).items.get(childPosition);
        View layout = inflater.inflate(R.layout.childrow, parent, false);
        TextView textView = (TextView) layout.findViewById(R.id.childname);
        textView.setText(item.label);
        layout.findViewById(R.id.imageView1);    
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        toast.show();
        return super.onChildClick(parent, layout, groupPosition, childPosition, id);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The menu info comes from the long-pressed row; only the group index is used below, by
        // the share item.
        ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) menuItem.getMenuInfo();    
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                ExpandableListView.getPackedPositionChild(info.packedPosition);
        }
        switch (menuItem.getItemId()) {
            case 1:
                try {                
                    // launchIntent is one shared object, so each launch overwrites the component
                    // set by the previous one. If activityName or packageName does not match an
                    // installed activity, the catch below shows a toast.
                    launchIntent.setClassName(packageName, activityName);
                    // NEW_TASK starts the target in its own task instead of on top of this one.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);  
                }  catch (Exception e) {
                    Toast toast = Toast.makeText(this, "Error Opening Intent." , Toast.LENGTH_LONG);  
                    toast.show();
                    }
                    break;  
            case 10:
                // ACTION_DELETE with a "package:" URI asks the system to uninstall that package,
                // so the user still confirms in the system screen.
                Uri packageURI = Uri.parse("package:" + uninstallPackage);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                startActivity(uninstallIntent); 
                break;    
            case 11:
                String shareLoggerText = "";
                // Joins every child label of the pressed group with "<br>"; labels "A" and "B"
                // give "A<br>B<br>", which Html.fromHtml turns into line breaks.
                for (int i = 0; i < (((Adware) groups.get(group)).items.size()); i++) {
                    shareLoggerText = shareLoggerText + (((ChildEntry) ((Adware) groups.get(group)).items.get(i)).label + "<br>");
                } 
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/html");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml("I just used Logging Test App From <a href=\"http://www.app-site.example\">app-site.example</a>" +
                " and found that " + (((Adware) groups.get(group)).title) +
                " app contains the following activities:" + "<br>" + shareLoggerText));                                            
                startActivity(Intent.createChooser(sharingIntent,"Share with"));
                break;   
       } 
     // Returns true for every item id, including ids not handled above, so the menu event is
     // always reported as consumed.
     return true; 
    }    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);   
    	setContentView(R.layout.installedapps);
    	setTitle("Installed Package Tools");   
    	// For a files directory "/data/data/com.calvivan.loggingtest/files", this gives
    	// "/data/data/com.calvivan.loggingtest/".
    	basePath = getFilesDir().getParent() + "/";
    	// This is the parent of the app's data directory, for example "/data/data" when basePath
    	// is "/data/data/com.calvivan.loggingtest/".
    	dataDir = new File(new File(basePath).getParent());
        // Recomputed now that basePath is absolute, for example
        // "/data/data/com.calvivan.loggingtest/busybox".
        binaryFile = new File(basePath + binaryName);
        binaryExists = binaryFile.exists();
    	TabHost mTabHost =  (TabHost) findViewById(R.id.installedAppTabHost);
        LocalActivityManager mLocalActivityManager = new LocalActivityManager(this, false);
        // The TabHost must be set up before any tab is added; dispatchCreate passes the saved
        // state on to the local activity manager.
        mTabHost.setup(mLocalActivityManager);
        mLocalActivityManager.dispatchCreate(savedInstanceState);         
        TabHost.TabSpec file = mTabHost.newTabSpec("File Scanners");
        file.setIndicator("File Scanners");
        file.setContent(R.id.tabFileScanner);       
        mTabHost.addTab(file);
        // Tab widget children are indexed in the order tabs are added, so 0, 1 and 2 here must
        // follow the addTab order above. Each title can wrap onto several lines and is centred.
        TextView fileTabTitle = (TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);  
        fileTabTitle.setSingleLine(false);
        fileTabTitle.setGravity(Gravity.CENTER);
        TabHost.TabSpec apps = mTabHost.newTabSpec("App Scanners");
        apps.setIndicator("App Scanners");
        apps.setContent(R.id.tabAppScanner);       
        mTabHost.addTab(apps);
        TextView appTabTitle = (TextView) mTabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);  
        appTabTitle.setSingleLine(false);
        appTabTitle.setGravity(Gravity.CENTER);        
        TabHost.TabSpec ui = mTabHost.newTabSpec("Hidden UIs");
        ui.setIndicator("Hidden UIs");
        ui.setContent(R.id.tabHiddenUIs);       
        mTabHost.addTab(ui);
        TextView uiTabTitle = (TextView) mTabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);  
        uiTabTitle.setSingleLine(false);
        uiTabTitle.setGravity(Gravity.CENTER);
        // Removes the group arrows and the dividers, leaving the row layouts to draw every visual
        // cue.
        getExpandableListView().setGroupIndicator(null);
        getExpandableListView().setDivider(null);
        getExpandableListView().setDividerHeight(0);
    	// Without this registration, long presses on the list would never reach
    	// onCreateContextMenu.
    	registerForContextMenu(getExpandableListView());
    	Button findOtherUi = (Button) findViewById(R.id.findOtherUI);
    	Button scanAdware = (Button) findViewById(R.id.scanadware);
    	Button scanAdBits = (Button) findViewById(R.id.scanAdBits);
    	Button scanApps = (Button) findViewById(R.id.scanApps);
    	Button findRunningApps = (Button) findViewById(R.id.findRunningApps);
    	Button startUi = (Button) findViewById(R.id.startui);
    	Spinner filterspinner = (Spinner) findViewById(R.id.filterSpinner);
    	Spinner uispinner = (Spinner) findViewById(R.id.uispinner);
    	// Without root the adware scan button is disabled; the other buttons stay active.
    	boolean hasSU = filetools.isRooted();
        if (!hasSU) {
            scanAdware.setEnabled(false);
            scanAdware.setClickable(false);
        }
    	// Each spinner gets its entries from a string array resource, with the custom row layout
    	// for the closed spinner and the platform layout for the dropdown.
    	String[] permissionItems = getResources().getStringArray(R.array.filter_permission_array);
    	ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_style, permissionItems);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	filterspinner.setAdapter(adapter);
    	String[] uiItems = getResources().getStringArray(R.array.hidden_ui_array);
    	ArrayAdapter<CharSequence> uiadapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_style, uiItems);
        uiadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        uispinner.setAdapter(uiadapter);   
        Spinner optOutSpinner = (Spinner) findViewById(R.id.manualSettingSpinner);
        Button optoutButton = (Button) findViewById(R.id.manualsettings);
        String[] optoutItems = getResources().getStringArray(R.array.optout_array);
        ArrayAdapter<CharSequence> optoutAdapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_style, optoutItems);
        optoutAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        optOutSpinner.setAdapter(optoutAdapter);      
        // Each click listener is given this activity; what each button does is decided in its
        // listener class.
        View.OnClickListener optOutClick = new SettingsButtonListener(this);
        optoutButton.setOnClickListener(optOutClick);     
    	View.OnClickListener findOtherUiListener = new FindOtherUiClickListener(this);
    	findOtherUi.setOnClickListener(findOtherUiListener);
    	View.OnClickListener startUiListener = new StartUiClickListener(this);
    	startUi.setOnClickListener(startUiListener);
        View.OnClickListener clickListener = new ScanAdwareClickListener(this);
        scanAdware.setOnClickListener(clickListener);
        FindRunningAppsClickListener runningAppsListener = new FindRunningAppsClickListener(this);
        findRunningApps.setOnClickListener(runningAppsListener);
        ScanAppsClickListener appScanListener = new ScanAppsClickListener(this);
        scanApps.setOnClickListener(appScanListener);
        Button scanSecretCodes = (Button) findViewById(R.id.scanSecretCodes);
        ScanSecretCodesClickListener secretCodesListener = new ScanSecretCodesClickListener(this);
        scanSecretCodes.setOnClickListener(secretCodesListener);
        ScanAdBitsClickListener adBitsListener = new ScanAdBitsClickListener(this);
        scanAdBits.setOnClickListener(adBitsListener);
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenuInfo contextMenuInfo) {
    	// Builds a menu only for group rows; child rows get no items here.
    	super.onCreateContextMenu(contextMenu, view, contextMenuInfo);      
    	ExpandableListContextMenuInfo info = (ExpandableListContextMenuInfo) contextMenuInfo;
    	int type = ExpandableListView.getPackedPositionType(info.packedPosition);
    	int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
    	ExpandableListView.getPackedPositionChild(info.packedPosition);
    	if (type != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
    		// A title can match both checks below; setHeaderTitle is then called twice and "Intent
    		// Tools" replaces "Package Tools".
    		String groupname = ((Adware) groups.get(group)).title;
    		// group names of packages look like "label (package)"
    		if (groupname.contains("(")) {
    			contextMenu.setHeaderTitle("Package Tools");  
    			String delims = "\\)";
    			String delims2 = "\\(";
    			// Turns every ")" into "(" so one split handles both brackets. For "Maps
    			// (com.x.maps)" the tokens are "Maps ", "com.x.maps"; the package is the last one,
    			// even when the label has brackets of its own.
    			String newString = groupname.replaceAll(delims, "\\(");
    			String[] tokens = newString.split(delims2);
    			// String.split drops trailing empty strings, so "Maps (com.x.maps(" yields exactly
    			// "Maps " and "com.x.maps", and the last token is the package.
    			uninstallPackage = tokens[tokens.length - 1];
    			// tokens[0] is the text before the first bracket, so the item reads "Uninstall
    			// Maps " with the label's trailing space.
    			contextMenu.add(0, 10, 0, "Uninstall " + tokens[0]);
    			try {
                    // Sharing is offered only when the group has child entries; any exception
                    // while checking this is ignored and the item is left out.
                    if (!(((Adware) groups.get(group)).items.isEmpty())) {
                        contextMenu.add(0, 11, 0, "Share Package Results with friend");
                    }
    			} catch (Exception e) {}
    		}
    		// Titles that start with "/" get no intent item, though a bracketed title above still
    		// keeps its package items.
    		if (groupname.startsWith("/")) {
    			return;
    		}
    		// component names look like "package/activity"
    		else if (groupname.contains("/com.") || groupname.contains("/net.") || groupname.contains("/jp.") || groupname.contains("/android.") || groupname.contains("/cn.") || groupname.contains("/org.") || groupname.contains("/tk.") || groupname.contains("/de.") || groupname.contains("/javax.")) {
    			contextMenu.setHeaderTitle("Intent Tools");
    			String delims = "/";
    			// "com.a/com.a.Main" gives packageName "com.a" and activityName "com.a.Main"; any
    			// further slash-separated parts are ignored.
    			String[] tokens = groupname.split(delims);
    			activityName = tokens[1];
    			packageName = tokens[0];
    			contextMenu.add(0, 1, 0, "Start " + activityName);
    		}
    	}
    } 
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Re-checks the file each time the menu is built, so a binary that appears after onCreate
    	// is seen by the gates below.
    	binaryExists = binaryFile.exists();
    	super.onCreateOptionsMenu(menu);  
    	// Item ids 0 to 4 match the switch cases in onOptionsItemSelected; the order of the add
    	// calls does not change the ids.
    	menu.add(0, 4, 0, "Help/About");  
        menu.add(0, 1, 0, "Remove Loggers");
        menu.add(0, 0, 0, "Remove CIQ");
        menu.add(0, 2, 0, "Usage Logs Control");  
        menu.add(0, 3, 0, "Wipe Adware Logs");
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This builder is passed into the listeners of the case 0 and case 3 confirmation dialogs.
        StringBuilder confirmationMessageBuilder = new StringBuilder();
        String busylibPath = basePath + binaryName;
        if ("unlicensed".equals("licensed")) {   
            confirmationMessageBuilder.append("Thank you for the support!" + "\n");
        }
        if ("Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?".equals("ro.example.licensed.keycheck")) {
            confirmationMessageBuilder.append("Thank you for the support!" + "\n");
        }
        if ("Error Kang2. \nEmail me if you really want the app that bad".equals("ro.example.licensed.keycheck")) {
            confirmationMessageBuilder.append("Thank you for the support!" + "\n");                
        }
        confirmationMessageBuilder.append("Thank you for the support but this option available to donators only! Please see http://app-site.example" + "\n");
        if ("license.lic".equals("licensed")) {   
            confirmationMessageBuilder.append("Thank you for the support!" + "\n");               
        }
        String rm = basePath + binaryName + " rm -f ";
        String chmod = basePath + binaryName + " chmod 400 ";
        String sed = basePath + binaryName + " sed";
    	switch (menuItem.getItemId()) {
            case 0:
            // An item needs the binary file, main.tampered false and main.expectedSignature in
            // main.validKeys; failing any shows main.notLicensedMessage. Passing all of them still
            // needs root, or main.noFilePermissionMessage is shown.
            if ((binaryExists) && (main.tampered == false) && (main.validKeys.contains(main.expectedSignature) == true)) {
                boolean hasSU = filetools.isRooted();
                if (!hasSU) {
                    Toast toast = Toast.makeText(this, main.noFilePermissionMessage, Toast.LENGTH_LONG);
                    toast.show();
                } else if (hasSU) {    
                String kangMessage = "Thank you for the support but this option available to donators only! Please see http://app-site.example" + "\n" + "Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?";
                kangMessage = kangMessage + "Error Kang2. \nAtleast give me credit if you use this." + "  " + "Email me if you really want the app that bad";
                DialogInterface.OnClickListener stopDialogClickListener = new CacheItemClickListener();
                // Only the Ok button runs the removal listener; Cancel gets its own listener, so
                // nothing is removed unless the user confirms.
                DialogInterface.OnClickListener carrierIQ = new ConfirmCiqRemovalListener(this, confirmationMessageBuilder);
                AlertDialog.Builder stopDialog = new AlertDialog.Builder(this);
                stopDialog.setTitle(main.dialogTitle);
                stopDialog.setMessage("Remove CIQ?" + "\n" + "*Note* You may get FC during removal.  Wait until toast popup says complete at bottom of screen & Reboot to fix!!" + "\n" + "\n" + "Make sure you have a nandroid first!");
                stopDialog.setPositiveButton("Ok", carrierIQ).setNegativeButton("Cancel", stopDialogClickListener);
                stopDialog.show();
                }
            } else {
                Toast.makeText(this, main.notLicensedMessage,
                Toast.LENGTH_LONG).show(); 
            } 
            break;
            case 1:
            // Same three checks and root test as item 0, followed by a confirmation before
            // RemoveLoggersListener runs.
            if ((binaryExists) && (main.tampered == false) && (main.validKeys.contains(main.expectedSignature) == true)) {
                boolean hasSU = filetools.isRooted();
                if (!hasSU) {
                    Toast toast = Toast.makeText(this, main.noFilePermissionMessage, Toast.LENGTH_LONG);
                    toast.show();
                } else if (hasSU) {    
            String kangMessage = "Thank you for the support but this option available to donators only! Please see http://app-site.example" + "\n" + "Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?";
            kangMessage = kangMessage + "Error Kang2. \nAtleast give me credit if you use this." + "  " + "Email me if you really want the app that bad";
            DialogInterface.OnClickListener removeLoggers = new RemoveLoggersListener(this);
            DialogInterface.OnClickListener stopDialogClickListener = new NoOpClickListener2();
            AlertDialog.Builder stopDialog = new AlertDialog.Builder(this);
            stopDialog.setTitle(main.dialogTitle);
            stopDialog.setMessage("Remove Known Loggers? (make sure you have a" + " " + "nandroid!)" +"\n"+ "*Note* You may get FC after removal.  Reboot!" +"\n");
            stopDialog.setPositiveButton("Ok",
            removeLoggers).setNegativeButton("Cancel",
            stopDialogClickListener);
            stopDialog.show();
                }
        } else {
            Toast.makeText(this, main.notLicensedMessage,
            Toast.LENGTH_LONG).show(); 
        } 
        break;
        case 2:
        // Same checks as above; this dialog has three buttons, with Block on the positive side,
        // Unblock as neutral and Cancel.
        if ((binaryExists) && (main.tampered == false) && (main.validKeys.contains(main.expectedSignature) == true)) {
            boolean hasSU = filetools.isRooted();
            if (!hasSU) {
                Toast toast = Toast.makeText(this, main.noFilePermissionMessage, Toast.LENGTH_LONG);
                toast.show();
            } else if (hasSU) {    
        String kangMessage = "Thank you for the support but this option available to donators only! Please see http://app-site.example" + "\n" + "Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?";
        kangMessage = kangMessage + "Error Kang2. \nAtleast give me credit if you use this." + "  " + "Email me if you really want the app that bad";
        DialogInterface.OnClickListener blockusage = new BlockUsageLogsListener(this);
        DialogInterface.OnClickListener unblockusage = new UnblockUsageLogsListener(this);
        DialogInterface.OnClickListener stopDialogClickListener = new NoOpDialogListener();
        AlertDialog.Builder stopDialog = new AlertDialog.Builder(this);
        stopDialog.setTitle(main.dialogTitle);
        stopDialog.setMessage("Usage Log Control" + "\n");
        stopDialog.setPositiveButton("Block Usage Logs", blockusage).setNeutralButton("Unblock Usage Logs", unblockusage).setNegativeButton("Cancel", stopDialogClickListener);
        stopDialog.show();
            }
        } else {
            Toast.makeText(this, main.notLicensedMessage,
            Toast.LENGTH_LONG).show(); 
        } 
        break;
        case 3:
        // Same checks as above; here the toasts use the base context instead of the activity.
        if ((binaryExists) && (main.tampered == false) && (main.validKeys.contains(main.expectedSignature) == true)) {
            boolean hasSU = filetools.isRooted();
            if (!hasSU) {
                Toast toast = Toast.makeText(getBaseContext(), main.noFilePermissionMessage, Toast.LENGTH_LONG);
                toast.show();
            } else if (hasSU) {    
        if ("unlicensed".equals("licensed")) {   
             confirmationMessageBuilder.append("Thank you for the support!" + "\n");
        }
        if ("Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?".equals("ro.example.licensed.keycheck")) {
             confirmationMessageBuilder.append("Thank you for the support!" + "\n");
        }
        if ("Error Kang2. \nEmail me if you really want the app that bad".equals("ro.example.licensed.keycheck")) {
             confirmationMessageBuilder.append("Thank you for the support!" + "\n");                
        }
        confirmationMessageBuilder.append("Thank you for the support but this option available to donators only! Please see http://app-site.example" + "\n");
        // InstalledApps is a separate listener class, distinct from this installedApps activity,
        // and receives the message builder along with the activity.
        DialogInterface.OnClickListener wipeAdBits = new InstalledApps(this, confirmationMessageBuilder);
        DialogInterface.OnClickListener stopDialogClickListener = new RootVerificationListener();
        AlertDialog.Builder stopDialog = new AlertDialog.Builder(this);
        stopDialog.setTitle(main.dialogTitle);
        stopDialog.setMessage("Would you like to wipe adbits?");
        stopDialog.setPositiveButton("Ok", wipeAdBits).setNegativeButton("Cancel", stopDialogClickListener);
        stopDialog.show();
            }
        } else {
            Toast.makeText(getBaseContext(), main.notLicensedMessage,
            Toast.LENGTH_LONG).show(); 
        }
        break;     
        case 4:  
            try {
                // Opens the help page in a viewer; if no app can handle the intent, the exception
                // is ignored and nothing happens.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://app-site.example/features/logs-and-services/"));
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {}
            break;          
        }
      // Always returns false, including after handling an item.
      return false;
      }
    }
