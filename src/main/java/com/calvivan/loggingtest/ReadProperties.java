/*
 * Button listener that starts the encryptionTools activity for a result with request code 0.
 */
package com.calvivan.loggingtest;

import android.content.Intent;
import android.view.View;

final class ReadProperties implements View.OnClickListener
{
	private main activity;
	
	ReadProperties(main parent)
	{
		activity = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
        Intent intent = new Intent(v.getContext(), encryptionTools.class);
        activity.startActivityForResult(intent, 0);
	}
}
