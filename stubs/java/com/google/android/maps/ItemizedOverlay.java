// Stand-in for the Google Maps v1 library's ItemizedOverlay: draws one marker an item and hands a
// tap near a marker to onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable marker;
	private int count;

	public ItemizedOverlay(Drawable defaultMarker) {
		marker = defaultMarker;
	}

	/** Anchors the marker's bottom centre at its point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth(), height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		count = size();
	}

	public final Item getItem(int i) {
		return createItem(i);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		for (int i = 0; !shadow && i < count; i++) {
			Point at = mapView.toPixels(createItem(i).getPoint());
			canvas.save();
			canvas.translate(at.x, at.y);
			marker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(float x, float y, MapView mapView) {
		for (int i = count - 1; i >= 0; i--) {
			Point at = mapView.toPixels(createItem(i).getPoint());
			if (marker.getBounds().contains((int) x - at.x, (int) y - at.y))
				return onTap(i);
		}
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}
}
