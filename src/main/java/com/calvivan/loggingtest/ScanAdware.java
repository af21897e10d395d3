/*
 * Checks for an app update in the background. The URLs passed to execute are fetched with Apache
 * HttpClient while a progress dialog that cannot be cancelled is shown. The combined body is
 * parsed as version, download URL and what's-new text into fields of the main activity. The remote
 * version is compared with installedVersion through main.parseVersion: a newer one opens a dialog
 * offering the download, and otherwise a toast reports both versions. A fetch or parse failure
 * instead sets fallback values on main and shows a failure toast.
 */
package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ScanAdware extends AsyncTask
{
	main activity;
	private ProgressDialog progressDialog;

	private ScanAdware(main parent)
	{
		activity=parent;
        progressDialog = new ProgressDialog(parent);
	}

	// Package-visible entry point to the private constructor
	ScanAdware(main parent, byte unused)
	{
		this(parent);
	}

    /**
     * Fetches each URL in turn with a fresh client (3 s connect timeout, 5 s read timeout) and
     * joins every body line with no separator, so newlines are lost. A failure on one URL is
     * swallowed and adds nothing, and the client is shut down in finally either way. With no
     * reachable URL the result is "".
     */
    private static String fetchText(String... urls)
    {
		String response = "";
        for(String url : urls)
        {
			HttpGet getRequest = new HttpGet(url);
			HttpParams httpparameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpparameters, 3000);
			HttpConnectionParams.setSoTimeout(httpparameters, 5000);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpparameters);
            try
            {
				HttpResponse getResponse = httpclient.execute(getRequest);
				final HttpEntity getResponseEntity = getResponse.getEntity();
				if (getResponseEntity != null)
				{
				    InputStream inputStream = getResponseEntity.getContent();
					BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				    String line = null;
				    while((line = reader.readLine()) != null)
				    {
					    response += line;
				    }
				}
            } 
            catch(Exception e) { }
            finally
            {
                httpclient.getConnectionManager().shutdown();
            }
        }
		return response;
    }


    protected final Object doInBackground(Object... urls)
    {
        // The cast needs the varargs array itself to be a String[], so execute must be handed one;
        // an Object[] holding strings would throw ClassCastException.
        return fetchText((String[])urls);
    }

    protected final void onPostExecute(Object fetchResult)
    {
		String myFetchResult = (String) fetchResult;
        // Dismissed before parsing, so the dialog also closes on the failure path.
        progressDialog.dismiss();
        try
        {
        	activity.updateInfo=myFetchResult;
			// For a body "2.1,u,notes" the fields become "2.1", "u" and "notes", and any text
			// after a third comma is dropped. A body with fewer fields, such as "", has no index
			// 1, so the ArrayIndexOutOfBoundsException lands in the catch below.
			String[] splitResult=myFetchResult.split(",");
			activity.latestVersion=splitResult[0];
			activity.downloadUrl=splitResult[1];
			activity.whatsNew=splitResult[2];
        } 
        catch (Exception e) 
        {
        	activity.latestVersion="0";
        	activity.downloadUrl="Error";
        	activity.whatsNew="Error";
        	Toast.makeText(this.activity.getBaseContext(),"Update Check Failed.\nInstalled Version is: " + activity.installedVersion, Toast.LENGTH_LONG).show();
        	return;
        }
		
		// Only a positive compareTo, meaning the remote version sorts after the installed one,
		// leads to the update dialog; equal and older versions both fall through to the toast.
		int versionChecker = activity.parseVersion(activity.latestVersion).compareTo(activity.parseVersion(activity.installedVersion));
		String updateMessage =(versionChecker < 0) ? "<" : (versionChecker > 0) ? ">" : "==";
		if(updateMessage.equals(">"))
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle("Update Available");
			alert.setMessage("Installed Version: " + activity.installedVersion + "\nLatest Version: " + activity.latestVersion + "\nWhats New? " + activity.whatsNew);
			alert.setPositiveButton("Download?", new DownloadUpdateListener(this)).setNegativeButton("Cancel", new DismissListener());
			alert.show();
		}
		else
		{
			Toast.makeText(this.activity.getBaseContext(),"No Update Found.\nInstalled Version is: " + activity.installedVersion + "\nRemote Version is: " + activity.latestVersion, Toast.LENGTH_LONG).show();
		}
	}
    
    protected final void onPreExecute()
    {
        progressDialog.setMessage("Checking for Updates....");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
