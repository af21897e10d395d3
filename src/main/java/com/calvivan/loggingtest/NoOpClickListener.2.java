package com.calvivan.loggingtest;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener
{
	public final void onClick(View v){}
}
