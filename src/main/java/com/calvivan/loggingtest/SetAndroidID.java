/*
 * Click handler whose onClick has an empty body, so a click changes nothing.
 */
package com.calvivan.loggingtest;

import android.view.View;

final class SetAndroidID implements View.OnClickListener
{
	public final void onClick(View v)
	{
	}
}
