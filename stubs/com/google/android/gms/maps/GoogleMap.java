// Stand-in for Google Play services Maps (not served by any registry here): only what this app calls.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: keeps the markers and lines added to it and draws them on a plain
 * background, projected around the camera target (Web-Mercator scale at the camera zoom).
 */
public final class GoogleMap {
    /** Receives a picture of the map. */
    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private boolean myLocationEnabled;
    final View view;

    GoogleMap(Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                render(canvas, getWidth(), getHeight());
            }
        };
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.postInvalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stores the flag: no location dot is drawn and no permission is checked, unlike Play
     * services, which throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * Draws and calls back at once on the caller's thread, unlike Play services, which delivers
     * the snapshot later.
     */
    public void snapshot(SnapshotReadyCallback callback) {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        render(new Canvas(bitmap), w, h);
        callback.onSnapshotReady(bitmap);
    }

    private float x(LatLng p, double scale, int w) {
        return (float) (w / 2.0 + (p.longitude - target.longitude) * scale);
    }

    private float y(LatLng p, double scale, int h) {
        return (float) (h / 2.0 - (mercator(p.latitude) - mercator(target.latitude)) * scale);
    }

    private static double mercator(double lat) {
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
    }

    private void render(Canvas canvas, int w, int h) {
        canvas.drawColor(Color.rgb(0xE8, 0xE8, 0xE8));
        double scale = 256 * Math.pow(2, zoom) / 360 * view.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : polylines) {
            Path path = new Path();
            List<LatLng> points = line.getPoints();
            for (int i = 0; i < points.size(); i++) {
                float px = x(points.get(i), scale, w), py = y(points.get(i), scale, h);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float px = x(marker.getPosition(), scale, w), py = y(marker.getPosition(), scale, h);
            Bitmap icon = marker.getIconBitmap();
            // A marker without an icon becomes a red circle here, where Play services would draw
            // its default pin.
            if (icon == null) {
                paint.setColor(Color.RED);
                canvas.drawCircle(px, py, 12, paint);
                continue;
            }
            MarkerOptions o = marker.getOptions();
            canvas.save();
            canvas.rotate(marker.getRotation(), px, py);
            canvas.drawBitmap(icon, px - o.getAnchorU() * icon.getWidth(), py - o.getAnchorV() * icon.getHeight(), null);
            canvas.restore();
        }
    }
}
