/*
 * Scans the device for tracking components and log locations on a background thread and delivers
 * three titled groups of rows to the installedApps screen. onPreExecute shows a blocking
 * "Scanning..." dialog. doInBackground lists directories through filetools.runShell and checks
 * filetools File objects, filling the CIQ, usage-stats and logger Adware fields. onPostExecute
 * then dismisses the dialog, collects the three groups in a fixed order and passes them to
 * installedApps.populateList. The fields are written on the worker thread and read only in
 * onPostExecute, which AsyncTask runs after doInBackground returns.
 */
package com.calvivan.loggingtest;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Raw AsyncTask, so parameters, progress and result are all Object; no argument passed to execute
 * is read.
 */
final class LogScanTask extends AsyncTask{

	/**
	 * Created in the constructor with the activity as its Context, shown in onPreExecute and
	 * dismissed in onPostExecute.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Its text is what doInBackground returns; nothing in this class appends to it.
	 */
	private StringBuilder result;
	private installedApps apps;
	/**
	 * Each group starts as an empty Adware from the constructor; every branch of doInBackground
	 * sets a title, but items is assigned only on the branches that found something.
	 */
	private Adware ciqResult;
	private Adware usageResult;
	private Adware loggerResult;
    /**
     * Filled only in onPostExecute with the logger, CIQ and usage groups, in that order.
     */
    private ArrayList results;
    
    private LogScanTask(installedApps installedApps) {
        super();
        apps = installedApps;
        progressDialog = new ProgressDialog(installedApps);
        result = new StringBuilder();
        results = new ArrayList();
        ciqResult = new Adware();
        usageResult = new Adware();
        loggerResult = new Adware();
    }

    /**
     * The byte argument is ignored; the constructor exists so code outside this class can build
     * the task through the private one.
     */
    LogScanTask(installedApps installedApps, byte ignored) {
        this(installedApps);
    }
    
    @Override
    protected final Object doInBackground(Object...params) {
    	String str;
    	// Directories such as anr sit beside dataDir, so getParent is used: if dataDir were
    	// /data/data, this would list /data/anr.
    	String anrList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/anr");
    	String tombstonesList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/tombstones");
    	String dontPanicList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/dontpanic");
    	// Entries under dataDir itself use toString instead, e.g.
    	// /data/data/com.android.htcprofile/ for the same dataDir.
    	String htcProfileList = filetools.runShell("ls "+installedApps.dataDir.toString()+"/com.android.htcprofile/");    	
    	// Some locations are absolute paths that do not depend on dataDir.
    	String recoveryList = filetools.runShell("ls /cache/recovery");
        String wimaxList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/wimax/log");
        String throttleList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/system/throttle");
        String devlogList = filetools.runShell("ls /devlog");
        String dropboxSystemList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/system/dropbox");
        String dropboxList = filetools.runShell("ls /dropbox");
    	// -R lists subdirectories too, so any nested content makes this listing differ from
    	// "Empty\n".
    	String htcBugReportList = filetools.runShell("ls -R "+installedApps.dataDir.toString()+"/com.htc.BugReport/");
    	String kindleList = filetools.runShell("ls "+installedApps.dataDir.toString()+"/com.amazon.kindle.otter/files");
    	String dcpUploadCacheList = filetools.runShell("ls "+installedApps.dataDir.toString()+"/com.amazon.dcp/cache/upload_cache");
    	String dcpFilesList = filetools.runShell("ls "+installedApps.dataDir.toString()+"/com.amazon.dcp/files");
        
        // Any single file in this condition existing marks the CIQ group as found. The rows below
        // come from four separate File arrays, so which files are listed does not depend on which
        // check here was true.
        if ( filetools.iqProfileFile.exists() || filetools.iqOtaApk.exists() || filetools.attromCarrierIqDir.exists() || filetools.tmobileCarrierIqDir.exists() || filetools.carrierIqAgentDir.exists() || filetools.iqAgentOdex.exists() || filetools.iqAgentApk.exists() || filetools.libIqServiceTmobile.exists() || filetools.iqTmobileV10Apk.exists() || filetools.iqTmobileV12Apk.exists() || filetools.iqTmobileV20Apk.exists() || filetools.iqTmobileV11Apk.exists() || filetools.iqDaemonFile.exists() || filetools.markTheSpotLib22.exists() || filetools.markTheSpotLib16.exists() || filetools.markTheSpotArchiveDir.exists() || filetools.iqDaemonLegacyFile.exists() || filetools.iqmsdBinary.exists() || filetools.ciqClientLib.exists() || filetools.ciqHtcLib.exists() || filetools.libIqClient.exists() || filetools.libIqService.exists() || filetools.htcIqAgentLib.exists() || filetools.htcIqAgentApk.exists() || filetools.htcIqAgentOdex.exists() || filetools.iqrdApk.exists() || filetools.iqrdOdex.exists())
        {
        	
        	// Replaces the constructor's instance, so the found branch starts from a fresh title
        	// and a fresh items list.
        	ciqResult = new Adware();
            ciqResult.title ="***CIQ Found -- Click for more!***";
            ciqResult.items = new ArrayList();
            
            // The four loops add a row holding the full path of each existing file; a file present
            // in two arrays would be listed twice.
            for (File file : filetools.carrierIqFiles) {
            	if (file.exists()) {
             	  ChildEntry childEntryCIQ = new ChildEntry();
             	   childEntryCIQ.label = file.toString();
                   ciqResult.items.add(childEntryCIQ);
              		} 
            }
            
            for (File file : filetools.attFiles) {
               	if (file.exists()) {
               	 ChildEntry childEntryCIQ = new ChildEntry();
               	 childEntryCIQ.label = file.toString();
               	 ciqResult.items.add(childEntryCIQ);
               	}
               }
            
            for (File file : filetools.iqAgentFiles) {
                if (file.exists()) {
                 ChildEntry childEntryCIQ = new ChildEntry();
                 childEntryCIQ.label = file.toString();
                 ciqResult.items.add(childEntryCIQ);
                 
                 };
                }

           for (File file : filetools.tmobileFiles) {
                if (file.exists()) {
                	
                 ChildEntry childEntryCIQ = new ChildEntry();
                 childEntryCIQ.label = file.toString();
                 ciqResult.items.add(childEntryCIQ);
                 
                 };
                }
          
            // Added after every path row, so the warning is always the last row of the group.
            ChildEntry childEntryLast = new ChildEntry();
            childEntryLast.label = "CIQ EXISTS IN YOUR SYSTEM!! This is a HIGH privacy risk. Patch by following XDA Form Instructions or read & determine if PRO PATCH IS SAFE!";
            ciqResult.items.add(childEntryLast);
        } else { ciqResult.title ="----CIQ Not Found!----"; }
    
        // Usage statistics are only listed when filetools.isRooted() reports root; otherwise the
        // group keeps only a title explaining why.
        if ( filetools.isRooted()) { 
        	String usageStatsList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/system/usagestats"); //listing of usages stats logs
            String appUsageStatsList = filetools.runShell("ls "+installedApps.dataDir.getParent()+"/system/appusagestats"); // listing of HTC based app usages stats
            File usageStatsDir = new File(installedApps.dataDir.getParent()+"/system/usagestats/"); // standard location of app usages
            File appUsageStatsDir = new File(installedApps.dataDir.getParent()+"/system/appusagestats/"); // HTC location of app usages
            
        	// The group counts as found when either directory exists and its listing is not
        	// "Empty\n"; each directory is then checked again on its own.
        	if ((usageStatsDir.exists() && !usageStatsList.equals("Empty\n") ) || (appUsageStatsDir.exists() && !appUsageStatsList.equals("Empty\n") )) { //exists and shows list only if log is found and pulled successfully 
        		usageResult.title ="***App Usage Logs Found -- Click for more!***";
        		usageResult.items = new ArrayList();
				ChildEntry childEntryUsageStats = new ChildEntry();
				// Google's directory goes first, so when both exist the rows run: header, listing,
				// header, listing.
				if (usageStatsDir.exists() && !usageStatsList.equals("Empty\n")) { //first add google's default app usage stats
				childEntryUsageStats.label = installedApps.dataDir.getParent()+"/system/usagestats: (Google Usage Stats)";
				usageResult.items.add(childEntryUsageStats);
                ChildEntry childEntryUsageStats2 = new ChildEntry();
				// The whole ls output becomes one row, so a single label can span many lines.
				childEntryUsageStats2.label = usageStatsList;
                usageResult.items.add(childEntryUsageStats2);
				}
				// Unlike the Google branch, this one also requires the HTC listing to be non-null
				// before comparing it.
				if (appUsageStatsDir.exists() && appUsageStatsList!=null && !appUsageStatsList.equals("Empty\n")) { //then add HTC's install of app usage stats
				ChildEntry childEntryAppUsageStats = new ChildEntry();				
				childEntryAppUsageStats.label = installedApps.dataDir.getParent()+"/system/appusagestats: (HTC Usage Stats)";
				usageResult.items.add(childEntryAppUsageStats);
                ChildEntry childEntryAppUsageStats2 = new ChildEntry();
				childEntryAppUsageStats2.label = appUsageStatsList;
                usageResult.items.add(childEntryAppUsageStats2);
				} 		                       
        	} else { usageResult.title ="-----No Usage Logs Found!-----"; } //end display of usage logs if exists and found
        } else { usageResult.title ="-----App Usage Logs cannot Read due to no Root!-----"; }
        
        
         // True when any logger app, library or binary file exists, or when any known log
         // directory exists and its listing is not "Empty\n". The listings were taken before any
         // root check.
         if (filetools.htcLoggersApk.exists() || filetools.smithApk.exists() || filetools.smithOdex.exists() || filetools.libSmith.exists() || filetools.htcLoggersOdex.exists() || filetools.ramdumpEnablerApk.exists() || filetools.ramdumpEnablerOdex.exists() || filetools.bugReportApk.exists() || filetools.bugReportOdex.exists() || filetools.myReportAgentApk.exists() || filetools.myReportAgentOdex.exists() || filetools.htcFeedbackApk.exists() || filetools.htcFeedbackOdex.exists() || filetools.netLoggerApk.exists() || filetools.netLoggerOdex.exists() || filetools.qxdm2sdApk.exists() || filetools.qxdm2sdOdex.exists() || filetools.libHtcNetlogger.exists() || filetools.libHtcRamdump.exists() || filetools.libHtcLoggers.exists() || filetools.libHtcQxdm2sd.exists() || filetools.htcEbdlogdBinary.exists() || filetools.androidVncServerBinary.exists() || filetools.usb2netBinary.exists() || (filetools.kindleFilesDir.exists() && !kindleList.equals("Empty\n")) || (filetools.amazonDcpFilesDir.exists() && !dcpFilesList.equals("Empty\n")) ||(filetools.dcpUploadCacheDir.exists() && !dcpUploadCacheList.equals("Empty\n")) || (filetools.anrDir.exists() && !anrList.equals("Empty\n")) || (filetools.tombstonesDir.exists() && !tombstonesList.equals("Empty\n")) || (filetools.dontpanicDir.exists() && !dontPanicList.equals("Empty\n")) || (filetools.htcProfileDir.exists() && !htcProfileList.equals("Empty\n")) || (filetools.htcBugReportDir.exists() && !htcBugReportList.equals("Empty\n")) || (filetools.recoveryDir.exists() && !recoveryList.equals("Empty\n")) || (filetools.wimaxLogDir.exists() && !wimaxList.equals("Empty\n")) || (filetools.throttleDir.exists() && !throttleList.equals("Empty\n")) || (filetools.devlogDir.exists() && !devlogList.equals("Empty\n")) || (filetools.dropboxSystemDir.exists() && !dropboxSystemList.equals("Empty\n")) || (filetools.dropboxDir.exists() && !dropboxList.equals("Empty\n")) )
         {
           	 
        	 str = "Thank you for the support but this option available to donators only! Please see http://securitytest.example\n";
        	 str+="Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?";		
        	 str+="Error Kang2. \nAtleast give me credit if you use this.  Email me if you really want the app that bad";
        	 
        	// The title set here is kept only on rooted devices; the else branch below replaces
        	// it.
        	loggerResult.title="***Loggers Found -- Click for more!***";
        	loggerResult.items = new ArrayList();
        	
            // Individual logger files are listed even without root, because they only need an
            // exists() check.
            for (File file : filetools.htcLogFiles) {
               	if (file.exists()) {
               	 ChildEntry childEntryLogs = new ChildEntry();
               	 childEntryLogs.label = file.toString();
               	 loggerResult.items.add(childEntryLogs);
               	}
               }
            
        	// Without root only the file rows above are kept and the title says the list is
        	// partial; the directory sections are skipped.
        	if ( filetools.isRooted() )
        	{
            if (filetools.kindleFilesDir.exists() && !kindleList.equals("Empty\n")) {
            	ChildEntry kindleFilesEntry = new ChildEntry();
            	kindleFilesEntry.label = "*****" +installedApps.dataDir.toString()+"/com.amazon.kindle.otter/files*****";
            	loggerResult.items.add(kindleFilesEntry);
            	
            	ChildEntry kindleFiles = new ChildEntry();
            	kindleFiles.label =  kindleList; 
               	loggerResult.items.add(kindleFiles);
            }
           
            if (filetools.amazonDcpFilesDir.exists() && !dcpFilesList.equals("Empty\n")) {
            	ChildEntry dcpFilesEntry = new ChildEntry();
            	dcpFilesEntry.label = "*****" +installedApps.dataDir.toString()+"/com.amazon.dcp/files*****";
            	loggerResult.items.add(dcpFilesEntry);
            	
            	ChildEntry dcpFiles = new ChildEntry();
            	dcpFiles.label =  dcpFilesList; 
               	loggerResult.items.add(dcpFiles);
            }
           
            if (filetools.dcpUploadCacheDir.exists() && !dcpUploadCacheList.equals("Empty\n")) {
            	ChildEntry cacheUploadCacheEntry = new ChildEntry();
            	cacheUploadCacheEntry.label = "*****" +installedApps.dataDir.toString()+"/com.amazon.dcp/cache/upload_cache*****";
            	loggerResult.items.add(cacheUploadCacheEntry);
            	
            	ChildEntry cacheUploadCache = new ChildEntry();
            	cacheUploadCache.label =  dcpUploadCacheList; 
               	loggerResult.items.add(cacheUploadCache);
            }
          
            // From here the directories sit beside dataDir, so their headers are built from
            // getParent, matching the listings taken at the top.
            if (filetools.anrDir.exists() && !anrList.equals("Empty\n")) {
            	ChildEntry anrDirEntry = new ChildEntry();
            	anrDirEntry.label = "*****" +installedApps.dataDir.getParent()+"/anr*****";
            	loggerResult.items.add(anrDirEntry);
            	
            	ChildEntry anrFolderFiles = new ChildEntry();
                anrFolderFiles.label =  anrList; 
               	loggerResult.items.add(anrFolderFiles);
            }
            
            if (filetools.tombstonesDir.exists() && !tombstonesList.equals("Empty\n")) {
            	ChildEntry tombstonesDirEntry = new ChildEntry();
            	tombstonesDirEntry.label = "*****" +installedApps.dataDir.getParent()+"/tombstones*****";
            	loggerResult.items.add(tombstonesDirEntry);
            	
            	ChildEntry tombstonesFolderFiles = new ChildEntry();
                tombstonesFolderFiles.label =  tombstonesList; 
               	loggerResult.items.add(tombstonesFolderFiles);
            }             
            
            if (filetools.dontpanicDir.exists() && !dontPanicList.equals("Empty\n")) {
            	ChildEntry dontPanicDirEntry = new ChildEntry();
            	dontPanicDirEntry.label = "*****" +installedApps.dataDir.getParent()+"/dontpanic*****";
            	loggerResult.items.add(dontPanicDirEntry);
            	
            	ChildEntry dontPanicFolderFiles = new ChildEntry();
                dontPanicFolderFiles.label =  dontPanicList; 
               	loggerResult.items.add(dontPanicFolderFiles);
            }
                
            if (filetools.htcProfileDir.exists() && !htcProfileList.equals("Empty\n")) {
            	ChildEntry htcProfileEntry = new ChildEntry();
            	htcProfileEntry.label = "*****" +installedApps.dataDir.toString()+"/com.android.htcprofile*****";
            	loggerResult.items.add(htcProfileEntry);
            	
            	ChildEntry htcProfileFolderFiles = new ChildEntry();
                htcProfileFolderFiles.label =  htcProfileList; 
               	loggerResult.items.add(htcProfileFolderFiles);
            }
              
            if (filetools.htcBugReportDir.exists() && !htcBugReportList.equals("Empty\n")) {
            	ChildEntry htcBugReportEntry = new ChildEntry();
            	htcBugReportEntry.label = "*****" +installedApps.dataDir.toString()+"/com.htc.BugReport*****";
            	loggerResult.items.add(htcBugReportEntry);
            	
            	ChildEntry htcBugReportFolderFiles = new ChildEntry();
                htcBugReportFolderFiles.label =  htcBugReportList; 
               	loggerResult.items.add(htcBugReportFolderFiles);
            }
              
            // The recovery, devlog and dropbox headers use the same absolute paths that were
            // listed.
            if (filetools.recoveryDir.exists() && !recoveryList.equals("Empty\n")) {
            	ChildEntry recoveryEntry = new ChildEntry();
            	recoveryEntry.label =  "*****" +"/cache/recovery*****";
            	loggerResult.items.add(recoveryEntry);
            	
            	ChildEntry recoveryFiles = new ChildEntry();
                recoveryFiles.label =  recoveryList; 
               	loggerResult.items.add(recoveryFiles);
            }
            
            if (filetools.wimaxLogDir.exists() && !wimaxList.equals("Empty\n")) {
            	ChildEntry wimaxEntry = new ChildEntry();
            	wimaxEntry.label = "*****" +installedApps.dataDir.getParent()+"/wimax/log*****";
            	loggerResult.items.add(wimaxEntry);
            	
            	ChildEntry wimaxFiles = new ChildEntry();
                wimaxFiles.label =  wimaxList; 
               	loggerResult.items.add(wimaxFiles);
            }
               
            if (filetools.throttleDir.exists() && !throttleList.equals("Empty\n")) {
            	ChildEntry throttleEntry = new ChildEntry();
            	throttleEntry.label = "*****" +installedApps.dataDir.getParent()+"/system/throttle*****";
            	loggerResult.items.add(throttleEntry);
            	
            	ChildEntry throttleFiles = new ChildEntry();
                throttleFiles.label =  throttleList; 
               	loggerResult.items.add(throttleFiles);
            }
            
            if (filetools.devlogDir.exists() && !devlogList.equals("Empty\n")) {
            	ChildEntry devlogEntry = new ChildEntry();
            	devlogEntry.label = "*****" +"/devlog*****";
            	loggerResult.items.add(devlogEntry);
            	
            	ChildEntry devlogFiles = new ChildEntry();
                devlogFiles.label =  devlogList; 
               	loggerResult.items.add(devlogFiles);
            }
            
            if (filetools.dropboxSystemDir.exists() && !dropboxSystemList.equals("Empty\n")) {
            	ChildEntry dropboxSystemEntry = new ChildEntry();
            	dropboxSystemEntry.label = "*****" +installedApps.dataDir.getParent()+"/system/dropbox*****";
            	loggerResult.items.add(dropboxSystemEntry);
            	
            	ChildEntry dropboxSystemFiles = new ChildEntry();
            	dropboxSystemFiles.label =  dropboxSystemList; 
               	loggerResult.items.add(dropboxSystemFiles);
            } 
        	
            if (filetools.dropboxDir.exists() && !dropboxList.equals("Empty\n")) {
            	ChildEntry dropboxEntry = new ChildEntry();
            	dropboxEntry.label = "*****" +"/dropbox*****";
            	loggerResult.items.add(dropboxEntry);
            	
            	ChildEntry dropboxFiles = new ChildEntry();
            	dropboxFiles.label =  dropboxList; 
               	loggerResult.items.add(dropboxFiles);
            } 
            
        } else { loggerResult.title="***Loggers Found -- List is partial due to no root. Click for more!***";
        }
                     
        // These two closing rows are added on both the rooted and non-rooted paths, after every
        // file and directory row.
        ChildEntry childEntryLast2 = new ChildEntry();
        childEntryLast2.label = "Loggers Check Complete!";
        loggerResult.items.add(childEntryLast2);
        
        ChildEntry childEntryLast3 = new ChildEntry();
        childEntryLast3.label = "These are a variety of Low->High Risk Privacy Leaks, Patch With Removal Loggers Pro Feature or following Form Instructions";
        loggerResult.items.add(childEntryLast3);
               
} else { loggerResult.title = "----No known Loggers found!----";
        	
      }
        str = "Thank you for the support but this option available to donators only! Please see http://securitytest.example\n";
    	 str+="Error Kang1. \nIf you are reading this error you probably tried cracking this app. \nIs the dollar really worth it?";		
    	 str+="Error Kang2. \nAtleast give me credit if you use this.  Email me if you really want the app that bad";
    	 
    	 // onPostExecute reads the three group fields and ignores this return value.
    	 return this.result.toString();
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        // The groups are added on the UI thread after the scan, in the order loggers, CIQ, usage,
        // and populateList receives that order.
        this.progressDialog.dismiss();
        results.add(loggerResult);
        results.add(ciqResult);
        results.add(usageResult);
        apps.populateList(results); 
    }

    @Override
    protected final void onPreExecute() {
        // Not cancelable, so the user cannot dismiss it before onPostExecute does.
        this.progressDialog.setMessage("Scanning...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
