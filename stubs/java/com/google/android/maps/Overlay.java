// Stand-in for the Google Maps v1 library's Overlay: something drawn on a MapView that may take taps.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean onTap(float x, float y, MapView mapView) {
		return false;
	}
}
