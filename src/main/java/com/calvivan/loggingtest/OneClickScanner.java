/*
 * Builds a device report from the secure Android ID, a series of getprop values read through
 * filetools.runShellLines, and the system feature names from the package manager. The report is
 * shown in the bottomList of the systemTools activity. Each labelled entry goes through
 * Html.fromHtml so its br tags become line breaks. The text is then squeezed and split into one
 * row per line for an ArrayAdapter. The busybox path is copied from main into the tools instance
 * before any command runs.
 */
package com.calvivan.loggingtest;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

final class OneClickScanner implements View.OnClickListener {
	private systemTools tools;
	
	OneClickScanner(systemTools tools) {
		this.tools = tools;
	}
	
	@Override
	public final void onClick(View v) {
		StringBuilder all = new StringBuilder();
		// Copied on every click, so tools always uses whatever path main holds at that moment.
		this.tools.busyboxPath = main.busyboxPath;
		
		all.append(Html.fromHtml("<b>**Props ANY App can call**</b> Does not require perms<br>(patch unwanted ro props in ramdisk default.prop if not in /system/build.prop)<br>"));
		try {

			all.append(Html.fromHtml("<br><b>**Phone Info:**</b><br>"));
			// The ID is read through the content resolver with no shell. If the setting is
			// missing, getString gives null and the label is followed by the text "null".
			all.append(Html.fromHtml("<b>Android_ID:</b> " + Settings.Secure.getString(tools.getContentResolver(),
					Settings.Secure.ANDROID_ID) + "<br>"));
			// A getprop property that is not set prints an empty line, so the label shows with no
			// value. runShellLines ends each line with <br>, so each pair keeps a row of its own.
			all.append(Html.fromHtml("<b>Serial# (ro.serialno):</b> " + filetools.runShellLines("getprop ro.serialno")));
			all.append(Html.fromHtml("<b>carrierID (ro.cid):</b> " + filetools.runShellLines("getprop ro.cid")));
			all.append(Html.fromHtml("<b>network Alpha Tag (gsm.operator.alpha):</b> " + filetools.runShellLines("getprop gsm.operator.alpha")));
			all.append(Html.fromHtml("<b>GSM IMEI (ro.gsm.imei):</b> " + filetools.runShellLines("getprop ro.gsm.imei")));
			all.append(Html.fromHtml("<b>RIL Serial (ril.rildSerial):</b> " + filetools.runShellLines("getprop ril.rildSerial")));
			all.append(Html.fromHtml("<b>GSM IMEI2 (ril.IMEI):</b> " + filetools.runShellLines("getprop ril.IMEI")));
			all.append(Html.fromHtml("<b>CDMA MEID (gsm.cdma.meid):</b> " + filetools.runShellLines("getprop gsm.cdma.meid")));
			all.append(Html.fromHtml("<b>product name (ro.product.name):</b> " + filetools.runShellLines("getprop ro.product.name")));
			all.append(Html.fromHtml("<b>modelID (ro.mid):</b> " + filetools.runShellLines("getprop ro.mid")));
			
			all.append(Html.fromHtml("<br><b>**Network:**</b><br>"));
			all.append(Html.fromHtml("<b>Local Hostname (net.hostname):</b> " + filetools.runShellLines("getprop net.hostname")));
			all.append(Html.fromHtml("<b>Mobile IP (ril.current.ip.address):</b> " + filetools.runShellLines("getprop ril.current.ip.address")));
			
			all.append(Html.fromHtml("<br><b>**Hardware Versions:**</b><br>"));
			all.append(Html.fromHtml("<b>Bootloader Version (ro.bootloader):</b> " + filetools.runShellLines("getprop ro.bootloader")));
			all.append(Html.fromHtml("<b>Locked Bootloader (ro.lb -1 HTC Unlocked):</b> " + filetools.runShellLines("getprop ro.lb")));
			all.append(Html.fromHtml("<b>Radio Baseband (ro.baseband):</b> " + filetools.runShellLines("getprop ro.baseband")));
			all.append(Html.fromHtml("<b>Radio Baseband#2 (gsm.version.baseband):</b> " + filetools.runShellLines("getprop gsm.version.baseband")));
			all.append(Html.fromHtml("<b>RIL Version (gsm.version.ril-impl):</b> " + filetools.runShellLines("getprop gsm.version.ril-impl")));
			
			all.append(Html.fromHtml("<br><b>**Status:**</b><br>"));
			all.append(Html.fromHtml("<b>Kernel ro.secure:</b> " + filetools.runShellLines("getprop ro.secure")));
			all.append(Html.fromHtml("<b>RIL Subsidy Lock (ril.subsidy.lock):</b> " + filetools.runShellLines("getprop ril.subsidy.lock")));
			all.append(Html.fromHtml("<b>GSM SIM State (gsm.sim.state):</b> " + filetools.runShellLines("getprop gsm.sim.state")));
			all.append(Html.fromHtml("<b>RIL Modem Link Status (ril.modem_link.status):</b> " + filetools.runShellLines("getprop ril.modem_link.status")));
			
			all.append(Html.fromHtml("<br><b>**Keys:**</b><br>"));
			all.append(Html.fromHtml("<b>Market Keys (ro.build.fingerprint):</b> " + filetools.runShellLines("getprop ro.build.fingerprint")));
			all.append(Html.fromHtml("<b>Rom Keys (ro.build.tags - should be release-keys):</b> " + filetools.runShellLines("getprop ro.build.tags")));
			
			all.append(Html.fromHtml("<br><b>**Features:**</b><br>"));
			// Feature names are appended as plain text with a newline each, so every feature
			// becomes its own row. An entry with no name, as used for the OpenGL ES version,
			// appends "null".
			FeatureInfo[] featurelist = tools.getPackageManager().getSystemAvailableFeatures();
			for(FeatureInfo f : featurelist) {
				all.append(f.name + "\n");
			}


			// The double pass matters here because a br after runShellLines output can stack
			// newlines, e.g. three newlines become two and then one, so no empty rows appear
			// between entries.
			String[] lines = all.toString().replaceAll("\n\n", "\n").replaceAll("\n\n", "\n").split("\n");
			
			// The list is only set inside the try. If any lookup throws, the list keeps its
			// previous contents and the appended error text is not shown.
			ListView list = (ListView)tools.findViewById(R.id.bottomList);
			Context currentContext = tools.getBaseContext();
			ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(currentContext, R.layout.grouprow, R.id.parentname, lines);
			list.setAdapter(adapter);
		} catch (Exception e) {
			all.append("Error:\n" + e.getMessage());
		}
	}
}
