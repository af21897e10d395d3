/*
 * Shows the text gathered in oneClickScanner.serviceNames as a long toast, or "Nothing to report"
 * when that text is empty or only whitespace.
 */
package com.calvivan.loggingtest;

import android.view.View;
import android.widget.Toast;

final class SecretCodeScanner implements View.OnClickListener
{
	private oneClickScanner scanner;

	SecretCodeScanner(oneClickScanner parent)
	{
		scanner = parent;
	}

	public final void onClick(View v)
	{
		if (!scanner.serviceNames.toString().trim().equals(""))
		{
			Toast.makeText(scanner, scanner.serviceNames.toString(),
							Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(scanner, "Nothing to report",
					Toast.LENGTH_LONG).show();
		}

	}
}
