// Stand-in for Google Play services Maps (not served by any registry here): only what this app calls.
package com.google.android.gms.maps.model;

import android.view.View;

/** A marker on the map; changes redraw the map view. */
public final class Marker {
    private final MarkerOptions options;
    private final View mapView;
    private LatLng position;
    private float rotation;

    public Marker(MarkerOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        mapView.postInvalidate();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        mapView.postInvalidate();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** The marker's icon bitmap, or null when it has none. */
    public android.graphics.Bitmap getIconBitmap() {
        BitmapDescriptor icon = options.getIcon();
        return icon == null ? null : icon.getBitmap(mapView.getResources());
    }

    public MarkerOptions getOptions() {
        return options;
    }
}
