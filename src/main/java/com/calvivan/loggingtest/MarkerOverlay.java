/*
 * Map overlay that keeps its markers in a list. Each added item triggers populate so the base
 * class re-reads them through size and createItem, and tapping a marker opens an alert showing
 * that item's title and snippet.
 */
package com.calvivan.loggingtest;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay<OverlayItem>
{
	private ArrayList< OverlayItem > items = new ArrayList< OverlayItem >( );
	private loadMaps maps;
	private Context context;

	public MarkerOverlay( loadMaps parent, Drawable defaultMarker, Context ctx )
	{
		// boundCenterBottom anchors the marker image at its bottom centre, so the image's tip sits
		// on the point.
		super(boundCenterBottom(defaultMarker));
		maps = parent;
		context = ctx;
	}
	
	public final void addItem( OverlayItem overlay )
	{
		items.add( overlay );
		populate( );
	}

	protected final OverlayItem createItem( int i )
	{
		return( items.get( i ) );
	}
	
	@Override
	public final void draw( Canvas canvas, MapView mapView, boolean shadow )
	{
		super.draw( canvas, mapView, shadow );
	}

	protected final boolean onTap( int i )
	{
		OverlayItem item = items.get( i );
		AlertDialog.Builder dialog = new AlertDialog.Builder( context );
		dialog.setTitle( item.getTitle( ) );
		dialog.setMessage( item.getSnippet( ) );
		dialog.show( );
		// Returning true marks the tap as handled.
		return true;
	}
	
	public final int size( )
	{
		return items.size( );
	}
}
