package com.calvivan.loggingtest;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that lists the phone's identifiers, properties and features (OneClickScanner).
 */
public class systemTools extends Activity {
	String busyboxPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemtools);
		findViewById(R.id.readPropsButton).setOnClickListener(new OneClickScanner(this));
	}
}
