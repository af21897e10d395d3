/*
 * Dumps the periodic check-in setting from the system settings database and the full vendor
 * check-in database into portsAgentsOutput. Both dumps run as root with the sqlite binary held by
 * portsAndAgents. The output is reset to a header first. When sqlite3 is in neither system bin
 * directory, the dumps are skipped and a toast is shown instead.
 */
package com.calvivan.loggingtest;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

final class SharedObjectCheck implements View.OnClickListener
{
	private portsAndAgents portsAgents;

	SharedObjectCheck(portsAndAgents parent)
	{
		portsAgents = parent;
	}

	public final void onClick(View v)
	{
		String busyboxloc = "busybox";
		if (portsAgents.busyboxFound && (!main.tampered && main.validKeys.contains(main.expectedSignature)))
		{
			busyboxloc=portsAgents.busyboxPath.toString();
		}
        EditText portsAgentsOutput = (EditText) portsAgents.findViewById(R.id.portsAgentsOutput);
        portsAgentsOutput.setText("HTC Checkin db contains data sent to HTC during FOTA checkin\nUsually Contains recovery logs and more.\nPatch Undesirable Results with Disable Upload Agent Pro option\n\n");
        if(portsAgents.sqliteInBin==false && portsAgents.sqliteInXbin==false)
        {
            Toast.makeText(portsAgents.getBaseContext(), "Error! Make sure you have Sqlite3! Pro version also has it included...", Toast.LENGTH_SHORT).show();
            // setText here replaces the header written just above, so only the error line remains.
            portsAgentsOutput.setText("ERROR Make sure you have Sqlite3 installed in /system/bin or /system/xbin\n");
        }
        else
        {
            try
            {
                portsAgentsOutput.append(Html.fromHtml ("<br><b>*****FOTA Settings*****</b><br><br>"));

                File checkFile=null;
                // Tries settings.db directly under the package directory first and falls back to
                // its databases subdirectory; if neither exists, the not-found line is appended.
                checkFile=new File(portsAgents.appDataDir.toString() + "/com.android.providers.settings/settings.db");
                if (!checkFile.exists())
                {
                    checkFile=new File(portsAgents.appDataDir.toString() + "/com.android.providers.settings/databases/settings.db");
                }
                if (checkFile.exists())
                {
                    // grep keeps only the dump lines containing FOTA_periodic_checkin, so nothing
                    // matches when that key is absent.
                    String resultCheckin = filetools.runSu(portsAndAgents.sqliteBinary + " " + checkFile.toString() + " .dump | " + busyboxloc + " grep \"FOTA_periodic_checkin\"");
                    portsAgentsOutput.append(resultCheckin + "\n");
                }
                else
                {
                    portsAgentsOutput.append(Html.fromHtml ("<b>**FOTA Settings not found**</b><br><br>"));
                }
                checkFile=new File(portsAgents.appDataDir.toString() + "/com.android.providers.htcCheckin/databases/htcCheckin.db");
                if (checkFile.exists())
                {
                    portsAgentsOutput.append(Html.fromHtml ("<b>*****Contents of htcCheckin.db*****</b><br><br>"));
                    String resultCheckin1 = filetools.runSu(portsAndAgents.sqliteBinary + " " + checkFile.toString() + " .dump");
                    portsAgentsOutput.append(resultCheckin1 + "\n");
                }
                else
                {
                    portsAgentsOutput.append(Html.fromHtml ("<b>**htcCheckin.db not found**</b><br><br>"));
                }
            }
            catch (Exception e)
            {
                // Any exception in either dump replaces the whole output, headers included, with
                // the error message.
                Toast.makeText(portsAgents.getBaseContext(), "Error!", Toast.LENGTH_SHORT).show();
                portsAgentsOutput.setText("ERROR Reading! " + e.getMessage());
            }
        }
	}
}
