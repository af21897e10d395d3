// Stand-in for the Google Maps v1 library's MapView: a plain view of the whole world
// (equirectangular, no tiles) that draws its overlays and hands taps to them.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xcc, 0xe0, 0xf0));
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** The pixel of a point in this view. */
	public Point toPixels(GeoPoint point) {
		return new Point((int) ((point.getLongitudeE6() / 1E6 + 180) / 360 * getWidth()),
				(int) ((90 - point.getLatitudeE6() / 1E6) / 180 * getHeight()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		for (int i = overlays.size() - 1; i >= 0; i--)
			if (overlays.get(i).onTap(event.getX(), event.getY(), this))
				return true;
		return false;
	}
}
