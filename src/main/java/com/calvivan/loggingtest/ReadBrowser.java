/*
 * Holds one location record and formats it as five labelled lines, the time shown as a
 * month.day.year stamp in 24-hour time.
 */
package com.calvivan.loggingtest;

import android.text.format.DateFormat;

import java.util.Date;

public final class ReadBrowser
{
	String name;
	int accuracy;
	int confidence;
	double latitude;
	double longitude;
	/**
	 * Epoch milliseconds, as passed to Date.
	 */
	long time;

	@Override
	public final String toString() 
	{
		return "reading time: " + DateFormat.format( "MM.dd.yyyy kk:mm", new Date( time ) ) + "\n" +
		"accuracy: " + accuracy + "\n" +
		"confidence: " + confidence + "\n" +
		"latitude: " + latitude + "\n" +
		"longitude: " + longitude + "\n";
	}
}
