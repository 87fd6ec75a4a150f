/*
 * Handles the result of a last-known-location request for the GPS sport screen. On success it
 * stores the location on the activity and sets the current map position. It converts WGS-84
 * coordinates to GCJ-02 when the converter returns a value, and otherwise it uses the raw
 * coordinates.
 */
package app.sport.gps;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;

import app.util.AppLogger;
import app.util.GpsCoordinateConverter;
import app.util.LatLng2;

public final class LocationTaskListener<TResult> implements com.google.android.gms.tasks.OnCompleteListener<Location> {
    public final GpsSportActivity activity;

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task<Location> task) {
        if (task.isSuccessful()) {
            AppLogger.INSTANCE.info("task.result   " + task.getResult() + "");
            this.activity.lastLocation = task.getResult();
            Location lastLocation = this.activity.lastLocation;
            // A null result leaves the activity's current position as it was.
            if (lastLocation != null) {
                LatLng2 converted = GpsCoordinateConverter.wgs84ToGcj02(lastLocation.getLatitude(), lastLocation.getLongitude());
                if (converted == null) {
                    this.activity.setCurrentLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                } else {
                    this.activity.setCurrentLatLng(new LatLng(converted.latitude, converted.longitude));
                }
            }
        }

        // The camera moves to the stored position even when the task failed or returned null, so
        // in that case it uses whatever position was set before.
        this.activity.moveToMyLocation();
    }

    public LocationTaskListener(GpsSportActivity activity) {
        this.activity = activity;
    }
}
