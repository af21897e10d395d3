package com.calvivan.loggingtest;

import java.util.ArrayList;

/**
 * A screen that takes the groups (Adware) that a scan task found.
 */
interface DataCallback
{
	void onDataLoaded(ArrayList data);
}
