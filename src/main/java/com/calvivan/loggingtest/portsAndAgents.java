package com.calvivan.loggingtest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.io.File;

/**
 * Screen for the network commands, port talk and the report agent and checkin data.
 */
public class portsAndAgents extends Activity {
	private static File sqliteXbinFile = new File("/system/xbin/sqlite3");
	private static File sqliteBinFile = new File("/system/bin/sqlite3");
	static String sqliteBinary;
	boolean sqliteInBin;
	boolean sqliteInXbin;
	boolean busyboxFound;
	String busyboxPath = "busybox";
	String donatorNotice;
	File appDataDir;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.portsandagents);
		sqliteInBin = sqliteBinFile.exists();
		sqliteInXbin = sqliteXbinFile.exists();
		sqliteBinary = (sqliteInBin ? sqliteBinFile : sqliteXbinFile).toString();
		// appDataDir is the directory that contains this app's data directory.
		appDataDir = new File(getFilesDir().getParent()).getParentFile();
		File busyboxFile = new File(getFilesDir().getParent() + "/busybox");
		busyboxFound = busyboxFile.exists();
		if (busyboxFound)
		{
			busyboxPath = busyboxFile.toString();
		}

		Spinner autoCommand = (Spinner) findViewById(R.id.autocommand);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_style, getResources().getStringArray(R.array.autocommand_array));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		autoCommand.setAdapter(adapter);

		findViewById(R.id.runCommand).setOnClickListener(new NetworkCommandListener(this));
		findViewById(R.id.sendPortCommand).setOnClickListener(new PortCommandListener(this));
		findViewById(R.id.readReportAgent).setOnClickListener(new ReportAgentDiagnosticsListener(this));
		findViewById(R.id.readCheckin).setOnClickListener(new SharedObjectCheck(this));
	}
}
