/*
 * Handles a button press by reading the option chosen in the manualSettingSpinner of the
 * installedApps activity and matching its text against the entries of the optout_array resource,
 * indexes 0 to 8. Every matching branch opens a web page with a VIEW intent and then shows a long
 * toast. Most branches also read the device MEID or IMEI through filetools.runShell getprop calls,
 * or read the Android ID, copy one of them to the clipboard and say in the toast which field to
 * paste it into. A missing browser is caught and ignored, so the toast still appears.
 */
package com.calvivan.loggingtest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Holds the activity it was built with; every view lookup, resource read, system service and
 * activity launch goes through that reference.
 */
final class SettingsButtonListener implements View.OnClickListener {

	private installedApps apps; 
	
	SettingsButtonListener(installedApps appArg)
	{
		apps=appArg;
	}
	
	@Override
	public final void onClick(View arg0) {
		
		StringBuilder sb=new StringBuilder();
		
		// The spinner is looked up in the activity's current layout each time, so the selection is
		// read fresh on every click.
		Spinner sp=(Spinner) apps.findViewById(R.id.manualSettingSpinner);
		// With no selected item, for example an empty adapter, the click does nothing.
		if (sp.getSelectedItem()!= null)
		{
			String curSelect=sp.getSelectedItem().toString();
			
			if(apps.binaryExists && !main.tampered && main.validKeys.contains(main.expectedSignature))
			{	
				apps.binaryFile.toString();
			}
			
			// All nine checks are separate ifs that index the array on every click with a
			// selection, so optout_array needs at least nine entries. Matching is by text, so
			// reordering the array changes which branch runs for each label.
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[0]))
			{
				sb.append(Html.fromHtml("<b>Starting Flash Settings Activity....</b><br>"));
				sb.append("\nSet Local Storage to \"Only sites I Visit\" and Disable \"Peer Assisted Networking\"\n");
				// Catching ActivityNotFoundException keeps the click from crashing when no app can
				// open the URL; the toast below is still shown.
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("https://settings.adobe.com"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				Toast.makeText(apps,
						"Trying to Start Activity\nSet Local Storage to \"Only sites I Visit\" and Disable \"Peer Assisted Networking\"",
						Toast.LENGTH_LONG).show();
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[1]))
			{
				sb.append(Html.fromHtml("<b>Starting AirPush Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				// device MEID and IMEI read through getprop; runShell's "Empty" answer counts as no MEID
				String meid = filetools.runShell("getprop gsm.cdma.meid").replace("Empty\n", "");
				// The IMEI is read whether or not it ends up being used.
				String imei = filetools.runShell("getprop ro.gsm.imei");
				// An MEID longer than four characters wins over the IMEI. A reply of exactly
				// "Empty\n" becomes an empty string, length 0, so the IMEI branch is taken.
				if (meid.length() > 4)
				{
					sb.append("\nYour MEID to enter is: " + meid + "\n");
				}
				else
				{
					// The leftover MEID text, four characters or fewer and possibly empty, is
					// appended after the IMEI.
					sb.append("\nYour IMEI to enter is: " + imei + "\n" + meid);
				}
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://www.airpush.com/imei/"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				// "clipboard" is the value of Context.CLIPBOARD_SERVICE; the result is cast to the
				// older android.text.ClipboardManager, whose setText replaces the clipboard
				// contents.
				ClipboardManager clip = (ClipboardManager) apps.getSystemService("clipboard");
				if (meid.length() > 4)
				{
					// trim strips whitespace such as a trailing newline from the shell output
					// before copying, while the toast shows the untrimmed value.
					clip.setText(meid.trim());
					Toast.makeText(apps,
							"Your MEID - " + meid
							+ " - has been copied to clipboard.\nEnter it in MEID field in opt-out page", Toast.LENGTH_LONG).show();
				}
				else
				{
					clip.setText(imei.trim());
					Toast.makeText(apps,
							"Your IMEI - " + imei
							+ " - has been copied to clipboard.\nEnter it in IMEI field in opt-out page", Toast.LENGTH_LONG).show();
				}
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[2]))
			{
				sb.append(Html.fromHtml("<b>Starting Appenda Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				String meid = filetools.runShell("getprop gsm.cdma.meid").replace("Empty\n", "");
				String imei = filetools.runShell("getprop ro.gsm.imei");
				// This branch only ever copies the IMEI: when the MEID is longer than four
				// characters the clipboard is left alone and the toast says to opt out by phone
				// number instead.
				if (meid.length() <= 4)
				{
					sb.append("\nYour IMEI to enter is: " + imei + "\n");
				}
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://www.appenda.com/optout.php"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				ClipboardManager clip = (ClipboardManager) apps.getSystemService("clipboard");
				if (meid.length() > 4)
				{
					Toast.makeText(apps, "No IMEI - You will have to opt out by phone number.", Toast.LENGTH_LONG).show();
				}
				else
				{
					clip.setText(imei.trim());
					Toast.makeText(apps,
							"Your IMEI - " + imei
							+ " - has been copied to clipboard.\nEnter in IMEI Dropdown field in opt-out page", Toast.LENGTH_LONG)
							.show();
				}
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[3]))
			{
				sb.append(Html.fromHtml("<b>Starting Flurry Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				// The Android ID is read from Settings.Secure separately for the text, the
				// clipboard and the toast, with the same "android_id" key each time.
				sb.append("\nYour AndroidID to enter is: "
						+ Settings.Secure.getString(apps.getContentResolver(), "android_id") + "\n");
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://www.flurry.com/resources/privacy.html"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				((ClipboardManager) apps.getSystemService("clipboard"))
						.setText(Settings.Secure.getString(apps.getContentResolver(), "android_id").trim());
				Toast.makeText(apps,
						"Your Device ID - " + Settings.Secure.getString(apps.getContentResolver(), "android_id")
						+ " - has been copied to clipboard.\nEnter it in bottom of opt-out page", Toast.LENGTH_LONG).show();
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[4]))
			{
				sb.append(Html.fromHtml("<b>Starting LeadBolt Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				String meid = filetools.runShell("getprop gsm.cdma.meid").replace("Empty\n", "");
				String imei = filetools.runShell("getprop ro.gsm.imei");
				// Same MEID-over-IMEI rule as index 1, but here the IMEI text does not get the
				// leftover MEID appended.
				if (meid.length() > 4)
				{
					sb.append("\nYour MEID to enter is: " + meid + "\n");
				}
				else
				{
					sb.append("\nYour IMEI to enter is: " + imei + "\n");
				}
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://opt.leadbolt.com/"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				ClipboardManager clip = (ClipboardManager) apps.getSystemService("clipboard");
				if (meid.length() > 4)
				{
					clip.setText(meid.trim());
					Toast.makeText(apps,
							"Your MEID - " + meid
							+ " - has been copied to clipboard.\nEnter it in MEID field in opt-out page", Toast.LENGTH_LONG).show();
				}
				else
				{
					clip.setText(imei.trim());
					Toast.makeText(apps,
							"Your IMEI - " + imei
							+ " - has been copied to clipboard.\nEnter in IMEI Dropdown field in opt-out page", Toast.LENGTH_LONG)
							.show();
				}
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[5]))
			{
				sb.append(Html.fromHtml("<b>Starting Millennial Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				String meid = filetools.runShell("getprop gsm.cdma.meid").replace("Empty\n", "");
				String imei = filetools.runShell("getprop ro.gsm.imei");
				// Same identifier choice as index 4; only the URL and the extra toast reminder
				// differ.
				if (meid.length() > 4)
				{
					sb.append("\nYour MEID to enter is: " + meid + "\n");
				}
				else
				{
					sb.append("\nYour IMEI to enter is: " + imei + "\n");
				}
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://lp.mydas.mobi/rich/foundation/opt-out.php"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				ClipboardManager clip = (ClipboardManager) apps.getSystemService("clipboard");
				if (meid.length() > 4)
				{
					clip.setText(meid.trim());
					Toast.makeText(apps,
							"Your MEID - " + meid
							+ " - has been copied to clipboard.\nEnter it in MEID field in opt-out page\nAlso Run web opt-out!",
							Toast.LENGTH_LONG).show();
				}
				else
				{
					clip.setText(imei.trim());
					Toast.makeText(apps,
							"Your IMEI - " + imei
							+ " - has been copied to clipboard.\nEnter in IMEI Dropdown field in opt-out page\nAlso Run web opt-out!",
							Toast.LENGTH_LONG).show();
				}
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[6]))
			{
				sb.append(Html.fromHtml("<b>Starting Mobclix Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				String deviceId = filetools.runShell("getprop gsm.cdma.meid").replace("Empty\n", "");
				// This test is "< 4" rather than "<= 4", so a remainder of exactly four characters
				// is kept as the ID; length 3 switches to the IMEI. Only one ID is shown and
				// copied.
				if (deviceId.length() < 4)
				{
					deviceId = filetools.runShell("getprop ro.gsm.imei");
				}
				sb.append("\nYour ID to enter is: " + deviceId + "\n");
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://www.mobclix.com/optout/"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				((ClipboardManager) apps.getSystemService("clipboard")).setText(deviceId.trim());
				Toast.makeText(apps,
						"Your ID - " + deviceId + " - has been copied to clipboard.\nEnter it in bottom of opt-out page", Toast.LENGTH_LONG)
						.show();
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[7]))
			{
				// Indexes 7 and 8 read no identifiers; they only open the page and tell the user
				// to sign in to their account.
				sb.append(Html.fromHtml("<b>Starting Verizon Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://www.verizonwireless.com/myprivacy"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				Toast.makeText(apps, "Sign in to your VZW account to opt-out", Toast.LENGTH_LONG).show();
			}
			
			if (curSelect.equals(apps.getResources().getStringArray(R.array.optout_array)[8]))
			{
				sb.append(Html.fromHtml("<b>Starting Sprint Opt Out Site....</b><br>*Note* If Site is not found you may need to disable custom hostfiles<br>"));
				try {
					Intent intent = new Intent("android.intent.action.VIEW")
							.setData(Uri.parse("http://www.sprint.com/mychoices"));
					apps.startActivity(intent);
				} catch (ActivityNotFoundException e) {}
				Toast.makeText(apps, "Sign in to your Sprint account to opt-out", Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
