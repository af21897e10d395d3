package com.calvivan.loggingtest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Screen for Samsung's sysscope service: reads its info and status, and sets its scan time.
 */
public class sysscopeInterface extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysscope);
		TextView output = (TextView) findViewById(R.id.sysscopeOutput);
		findViewById(R.id.sysscopeInfoButton).setOnClickListener(new SysscopeInfoListener(this, output));
		findViewById(R.id.sysscopeStatusButton).setOnClickListener(new SysscopeStatusListener(this, output));
		findViewById(R.id.setScanTimeButton).setOnClickListener(new SystemSettings(this, (TextView) findViewById(R.id.scanTime)));
	}
}
