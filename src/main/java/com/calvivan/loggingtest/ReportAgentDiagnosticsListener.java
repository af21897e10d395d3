/*
 * Collects the settings of the vendor feedback and report-agent packages and writes them into
 * portsAgentsOutput. It first replaces any earlier text with a header, then appends one section
 * per source. Preference files are read with cat, or listed with ls, as root after a java.io.File
 * existence check. The settings and user-behaviour databases are dumped with the sqlite binary
 * recorded on portsAndAgents, and a ulog policy block is cut from a customize XML file with sed. A
 * missing source appends a "not found" line instead of stopping, so the later sections still run.
 */
package com.calvivan.loggingtest;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class ReportAgentDiagnosticsListener implements View.OnClickListener
{
	private portsAndAgents portsAgents;

	ReportAgentDiagnosticsListener(portsAndAgents parent)
	{
		portsAgents = parent;
	}

	public final void onClick(View v)
	{
		EditText portsAgentsOutput = (EditText) portsAgents.findViewById(R.id.portsAgentsOutput);
		String busyboxloc = "busybox";
		if (portsAgents.busyboxFound && (!main.tampered && main.validKeys.contains(main.expectedSignature)))
		{
			busyboxloc=portsAgents.busyboxPath.toString();
		}
        // setText clears whatever the screen showed before; every later line is appended in order
        // after this header.
        portsAgentsOutput.setText("Checking ReportAgent (TellHTC?) shared prefs...\nTo disable values should be 0 or files should not exist\nPatch Undesirable Results with Disable Upload Agent Pro option\n\n");
        portsAgents.donatorNotice = "Thank you for the support but this option available to donators only! Please see http://app-support.example\n";
        File checkFile=new File(portsAgents.appDataDir.toString() + "/com.htc.feedback/shared_prefs/com.htc.feedback_preferences.xml");
		// File.exists runs with the app's own permissions, so a path the app cannot stat is
		// reported as not found even if root could read it.
		if (checkFile.exists())
		{

			// Html.fromHtml renders the b and br tags as bold text and line breaks, while the
			// plain strings appended elsewhere keep their raw newlines.
			portsAgentsOutput.append(Html.fromHtml ("<br><b>**Reading htc feedback prefs**</b><br>"));
        	String resultLogin = filetools.runSu(busyboxloc + " cat " + portsAgents.appDataDir.toString() +"/com.htc.feedback/shared_prefs/com.htc.feedback_preferences.xml");
			portsAgentsOutput.append(resultLogin);
		}	        		
		else
		{
			portsAgentsOutput.append(Html.fromHtml ("<b>**HTC feedback prefs not found**</b><br><br>"));
		}
		checkFile=new File(portsAgents.appDataDir.toString() + "/com.htc.reportagent/shared_prefs");
		if (checkFile.exists())
		{
			portsAgentsOutput.append(Html.fromHtml ("<br><b>**" + portsAgents.appDataDir.toString() + "/com.htc.reportagent/shared_prefs:**</b><br>"));
			// Lists only the file names in the directory, and runs ls without the busybox prefix.
			String resultCheckin1 = filetools.runSu("ls " + portsAgents.appDataDir.toString() + "/com.htc.reportagent/shared_prefs");
			portsAgentsOutput.append(resultCheckin1);
		}	        		
		else
		{
			portsAgentsOutput.append(Html.fromHtml ("<b>**HTC Reportagent not found**</b><br><br>"));
		}
		checkFile=new File(portsAgents.appDataDir.toString() + "/com.htc.reportagent/shared_prefs/Budget.xml");
		if (checkFile.exists())
		{

			portsAgentsOutput.append(Html.fromHtml ("<br><b>**Reading Budget.xml**</b><br>"));
        	String resultLogin = filetools.runSu(busyboxloc + " cat " + portsAgents.appDataDir.toString() +"/com.htc.reportagent/shared_prefs/Budget.xml");
			portsAgentsOutput.append(resultLogin);
		}	        		
		else
		{
			portsAgentsOutput.append(Html.fromHtml ("<b>**HTC ReportAgent Budget not found**</b><br><br>"));
		}


		// start of Sqlite DB reading section**********************************************

        if(portsAgents.sqliteInBin==false && portsAgents.sqliteInXbin==false)
        {
            // Without sqlite3 in either system bin directory, both database dumps are skipped with
            // a toast and an error line, but the ulog section below still runs.
            Toast.makeText(portsAgents.getBaseContext(), "Error! Make sure you have Sqlite3! Pro version also has it included...", Toast.LENGTH_SHORT).show();
            portsAgentsOutput.append("ERROR Make sure you have Sqlite3 installed in /system/bin or /system/xbin\n");
        }
        else
        {
			checkFile=null;

			checkFile=new File(portsAgents.appDataDir.toString() + "/com.android.providers.settings/databases/settings.db");
            if (checkFile.exists())
            {
                portsAgentsOutput.append(Html.fromHtml ("<br><b>*****HTC Report Secure Settings*****</b><br><br>"));
                portsAgentsOutput.append("To disable tables should be empty or values should be 0s everywhere\n\n");
                // Pipes the full .dump of the settings database through grep. It keeps lines with
                // secure entries containing htc_error or send_, plus any line containing upload.
                // The \| is grep's basic-regex alternation, escaped once more for the Java string.
                String resultReport = filetools.runSu(portsAndAgents.sqliteBinary + " " + portsAgents.appDataDir.toString() + "/com.android.providers.settings/databases/settings.db .dump | " + busyboxloc + " grep \"secure.*htc_error\\|secure.*send_\\|upload\"");
                portsAgentsOutput.append(resultReport + "\n");
            }
            else
            {
   				portsAgentsOutput.append(Html.fromHtml ("<b>**HTC Report Secure Settings not found**</b><br><br>"));
            }
            checkFile=null;
            checkFile=new File("/data/system/userbehavior.db");
            if (checkFile.exists())
            {
                portsAgentsOutput.append(Html.fromHtml ("<br><b>*****Contents of userbehavior.db*****</b><br><br>"));
                // Dumps every table of the database in full rather than filtering it.
                String resultReport2 = filetools.runSu(portsAndAgents.sqliteBinary + " " + portsAgents.appDataDir.getParent().toString() + "/system/userbehavior.db .dump");
                portsAgentsOutput.append(resultReport2 + "\n");
       			portsAgentsOutput.append(Html.fromHtml ("<br><b>*****Read Complete!*****</b><br>"));
            }
            else
            {
   				portsAgentsOutput.append(Html.fromHtml ("<b>**userbehavior.db not found**</b><br><br>"));
            }
        }

		// end of Sqlite DB reading section****************************************************
		// Starting ulog settings read

		checkFile=new File("/system/customize/MNS/default.xml");
		if (checkFile.exists())
		{

			portsAgentsOutput.append(Html.fromHtml ("<br><br><b>**ULog Default Settings**</b><br><br>"));
        	// sed -n with a range address prints only the lines from the opening category tag
        	// named ulog_policy through the next closing category tag, both included.
        	String resultLogin = filetools.runSu(portsAgents.busyboxPath + " sed -n '/<category\\ name=\"ulog_policy\">/,/<\\/category>/p' /system/customize/MNS/default.xml");
			portsAgentsOutput.append(resultLogin + "\n");
		}	        		
		else
		{
			portsAgentsOutput.append(Html.fromHtml ("<b>**ULog Default Settings not found**</b><br><br>"));
		}

		// end ulog settings read
		portsAgentsOutput.append("\nReportAgent Read Complete!\n");	        	



	}
}
