/*
 * Shows a short toast when a message carrying an Adware arrives, after refreshing the expandable
 * list's adapter when the message code is 1. It depends on the held PackageGroupAdapter for both
 * the list and the toast context.
 */
package com.calvivan.loggingtest;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class IpPrivacyHandler extends Handler {
    private PackageGroupAdapter privacy;

    IpPrivacyHandler(PackageGroupAdapter ipPrivacy) {
        super();
        privacy = ipPrivacy;
    }

    @Override
    public final void handleMessage(Message msg) {
    	Adware adware = (Adware) msg.obj;
        boolean registered = false;
        switch (msg.what) {
        case 1:
        	  ((PackageGroupAdapter) privacy.expandableList.getExpandableListAdapter()).notifyDataSetChanged();
            break;
        default:
        }

        // registered is never changed above, so the text is the title, two spaces, then "has
        // unregistered!".
        Toast.makeText(privacy.expandableList.getApplicationContext(), adware.title + " " + (registered ? " has registered!" : " has unregistered!")
				, Toast.LENGTH_SHORT).show();
    }
}
