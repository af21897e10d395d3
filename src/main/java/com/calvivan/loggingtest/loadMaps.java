package com.calvivan.loggingtest;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.io.File;

/**
 * Location Cache Map: the cell and Wi-Fi fixes that the phone's location cache holds, a marker
 * each on the map.
 */
public class loadMaps extends MapActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadmaps);
		MapView mapView = (MapView) findViewById(R.id.mapview);
		MarkerOverlay overlay = new MarkerOverlay(this, getResources().getDrawable(R.drawable.marker), this);
		File cacheDir = new File(new File(getFilesDir().getParent()).getParent(), "com.google.android.location/files");
		for (String name : new String[] { "cache.cell", "cache.wifi" }) {
			File cache = new File(cacheDir, name);
			if (!cache.canRead()) {
				// The location app's files are its own: a root copy makes them readable here.
				File copy = new File(getFilesDir(), name);
				filetools.runSu("busybox cp " + cache + " " + copy + " && busybox chmod 644 " + copy);
				cache = copy;
			}
			ReadCookies reader = new ReadCookies(cache.toString());
			for (int i = 0; reader.entries != null && i < reader.entries.length; i++) {
				ReadBrowser entry = reader.entries[i];
				if (entry != null && entry.accuracy >= 0)
					overlay.addItem(new OverlayItem(new GeoPoint((int) (entry.latitude * 1E6), (int) (entry.longitude * 1E6)),
							entry.name, entry.toString()));
			}
		}
		if (overlay.size() == 0)
			Toast.makeText(this, "No location cache found", Toast.LENGTH_LONG).show();
		else
			mapView.getOverlays().add(overlay);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
