/*
 * Animates a map marker from its old position and rotation to new ones by reposting itself on a
 * Handler. The fraction t rises from 0 to 1 with the time elapsed since startTime and weights the
 * start fields, so t = 0 shows the end fields and t = 1 the start fields. Callers therefore pass
 * the new position and bearing as the start and end-named pairs accordingly, with the old values
 * as endPosition and bearingStart.
 */
package app.sport.gps;

import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

// Moves and rotates the marker a step towards the target every 16 ms over 500 ms.
public final class MarkerAnimator implements Runnable {
    public final long $startTime;
    public final Interpolator $interpolator;
    public final LatLng $startPosition;
    public final LatLng $endPosition;
    public final float $bearingEnd;
    public final float $bearingStart;
    public final Marker $marker;
    public final Handler $handler;

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - this.$startTime;
        // Elapsed time is clamped at 500 ms; after 250 ms a linear interpolator gives t = 0.5,
        // halfway between the points.
        float t = this.$interpolator.getInterpolation(Math.min(1.0F, (float)elapsed / (float)500));
        double lng = t * this.$startPosition.longitude + (1.0F - t) * this.$endPosition.longitude;
        double lat = t * this.$startPosition.latitude + (1.0F - t) * this.$endPosition.latitude;
        // Rotation is blended on raw degree values, so going from 350 to 10 passes 180 at the
        // midpoint.
        float rotation = t * this.$bearingEnd + (1.0F - t) * this.$bearingStart;
        try {
            this.$marker.setPosition(new LatLng(lat, lng));
        } catch (RuntimeRemoteException e) {
            throw e;
        }
        try {
            this.$marker.setRotation(rotation);
        } catch (RuntimeRemoteException e) {
            throw e;
        }
        // Rescheduling stops after the frame in which t reaches 1, which is about 31 frames at 16
        // ms each.
        if (t < (double)1.0F) {
            this.$handler.postDelayed(this, 16L);
        }

    }

    public MarkerAnimator( final long startTime,  Interpolator interpolator, long duration,  LatLng startPosition,  LatLng endPosition, float bearingEnd,  float bearingStart,  Marker marker,  Handler handler) {
        this.$startTime = startTime;
        this.$interpolator = interpolator;
        this.$startPosition = startPosition;
        this.$endPosition = endPosition;
        this.$bearingEnd = bearingEnd;
        this.$bearingStart = bearingStart;
        this.$marker = marker;
        this.$handler = handler;
    }
}
