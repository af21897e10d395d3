package com.calvivan.loggingtest;

import android.view.View;
import android.widget.Toast;

final class SecretCodeScanner implements View.OnClickListener
{
	private oneClickScanner xclickScanner;

	SecretCodeScanner(oneClickScanner xClickScanner)
	{
		xclickScanner = xClickScanner;
	}

	public final void onClick(View v)
	{
		if (!xclickScanner.serviceNames.toString().trim().equals(""))
		{
			Toast.makeText(xclickScanner, xclickScanner.serviceNames.toString(),
							Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(xclickScanner, "Nothing to report",
					Toast.LENGTH_LONG).show();
		}

	}
}
