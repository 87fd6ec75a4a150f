/*
 * Processes each batch of location fixes during a GPS workout and writes the derived figures back
 * into fields of the shared GpsSportActivity. For each fix it updates realtime speed and pace when
 * the fix reports a speed, and sets the current position, converted to GCJ-02 when possible. It
 * then creates or animates the location marker and adds a polyline of the route so far. After the
 * batch it appends the fixes to the history and rebuilds distance, speed sums, maximum speed and
 * calories from the whole history. Finally it fires voice prompts and refreshes the centred
 * displays.
 */
package app.sport.gps;

import android.location.Location;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.device.sync.UserDeviceManager;
import app.util.AppLogger;
import app.util.GpsCoordinateConverter;
import app.util.LatLng2;
import app.util.PaceFormatter;
import app.util.PreferenceStore;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Objects;

public final class LocationUpdateCallback extends com.google.android.gms.location.LocationCallback {
    public final GpsSportActivity activity;

    @Override
    public void onLocationResult( LocationResult result) {
        if (result != null) {
            List<Location> locs = result.getLocations();

            for (Location location : locs) {
                AppLogger.INSTANCE.info("it   " + location + "  ");
                // getSpeed is in m/s. Multiplying by 3.6 gives km/h, and 3600 divided by that
                // gives seconds per km: 2.5 m/s becomes 9 km/h, then 400 s/km. Fixes with zero
                // speed are skipped, which keeps the division finite.
                if (location.getSpeed() > 0) {
                    this.activity.realtimeSpeed = location.getSpeed() * 3.6F;
                    this.activity.pace = 3600 / this.activity.realtimeSpeed;

                    this.activity.paceText = PaceFormatter.formatPace(this.activity.pace);

                    // Both pace views and centre slot 4 show the same pace text.
                    TextView paceView = (ThemeTextView)this.activity.getView(ViewIds.ttv_pace);
                    paceView.setText(this.activity.paceText);
                    paceView = (ThemeTextView)this.activity.getView(ViewIds.ttv_pace_2);
                    paceView.setText(this.activity.paceText);
                    String paceUnit = PaceFormatter.getPaceUnit();
                    this.activity.showCenterText(this.activity.paceText, paceUnit, 4);
                }

                // When the conversion yields null, the raw coordinates are used, and no marker is
                // created or animated for that fix.
                LatLng2 converted = GpsCoordinateConverter.wgs84ToGcj02(location.getLatitude(), location.getLongitude());

                if (converted == null) {
                    this.activity.setCurrentLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                } else {
                    this.activity.setCurrentLatLng(new LatLng(converted.latitude, converted.longitude));
                    // The marker is created once, at the first converted fix while the map exists;
                    // without a map it stays null and creation is tried again on later fixes.
                    if (this.activity.locationMarker == null) {
                        GoogleMap map = this.activity.googleMap;
                        Marker marker;
                        if (map != null) {
                            MarkerOptions baseMarkerOptions = new MarkerOptions();
                            baseMarkerOptions.flat(true);
                            baseMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locate_cyc));
                            float anchorU = 0.5F;
                            float anchorV = 0.5F;
                            baseMarkerOptions.anchor(anchorU, anchorV);
                            baseMarkerOptions.position(this.activity.getCurrentLatLng());
                            marker = map.addMarker(baseMarkerOptions);
                        } else {
                            marker = null;
                        }

                        this.activity.locationMarker = marker;
                    }

                    Marker locationMarker = this.activity.locationMarker;
                    if (locationMarker != null) {
                        LatLng current = this.activity.getCurrentLatLng();
                        float bearing = location.getBearing();

                        // new Handler() binds to the calling thread's Looper. The animator moves
                        // the marker over 500 ms from its present position and rotation to the new
                        // position and the fix's bearing.
                        Handler handler = new Handler();
                        long startTime = SystemClock.uptimeMillis();
                        LatLng position;
                        try {
                            position = locationMarker.getPosition();
                        } catch (RuntimeRemoteException e) {
                            throw e;
                        }

                        float rotation;
                        try {
                            rotation = locationMarker.getRotation();
                        } catch (RuntimeRemoteException e) {
                            throw e;
                        }
                        Interpolator interpolator = new LinearInterpolator();
                        MarkerAnimator markerAnimator = new MarkerAnimator(startTime, interpolator, 500L, current, position, bearing, rotation, locationMarker, handler);
                        handler.post(markerAnimator);
                    }
                }

                // Every fix is appended to the route, converted or not, and each time a new
                // polyline of all route points is added to the map.
                this.activity.routePoints.add(this.activity.getCurrentLatLng());
                GoogleMap map = this.activity.googleMap;
                if (map != null) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.addAll(this.activity.routePoints);
                    polylineOptions.width(20.0F);
                    polylineOptions.color(ContextCompat.getColor(OSportApplciation.getContext(), R.color.icon_green_color));
                    try {
                        Objects.requireNonNull(map.addPolyline(polylineOptions), "null reference");
                    } catch (RuntimeRemoteException e) {
                        throw e;
                    }
                }
            }

            // From here the totals are rebuilt from the complete history rather than
            // incrementally, so each batch costs work in proportion to all fixes recorded so far.
            this.activity.locationHistory.addAll(locs);

            // CollectionsKt.first throws on an empty list, so this needs the history to hold at
            // least one fix once the batch has been added.
            Location previous = kotlin.collections.CollectionsKt.first(this.activity.locationHistory);
            // The altitude field is reset here and then used as a running sum of per-step speeds,
            // which is later divided to get the average speed.
            this.activity.altitude = 0.0F;
            this.activity.distance = 0.0F;
            int size = this.activity.locationHistory.size();

            for (int i = 0; i < size; ++i) {
                Location current = this.activity.locationHistory.get(i);
                if (i != 0) {
                    if( this.activity.elevation > 0.0F ){
                        this.activity.elevation = 0.0F;
                    }
                    float previousTotal = this.activity.distance;
                    // Haversine distance between the two fixes, rounded to whole meters and added in km
                    double lat1 = Math.toRadians(previous.getLatitude());
                    double lat2 = Math.toRadians(current.getLatitude());
                    double lngDelta = Math.toRadians(previous.getLongitude()) - Math.toRadians(current.getLongitude());
                    double latTerm = Math.pow(Math.sin((lat1 - lat2) / 2), 2.0);
                    double cosProduct = Math.cos(lat2) * Math.cos(lat1);
                    // With 0.001° of latitude between the fixes, the angle is 0.0000174533 rad;
                    // times 6378137 m that is about 111 m, which adds 0.111 km.
                    float meters = (float) (double) Math.round(Math.asin(Math.sqrt(Math.pow(Math.sin(lngDelta / 2), 2.0) * cosProduct
                            + latTerm)) * 2 * 6378.137 * 1000);
                    this.activity.distance = meters / 1000 + previousTotal;
                    // The speed is the distance so far divided by sportTime/3600, rounded to two
                    // decimals by formatting and re-parsing: 9.876 becomes 9.88. A zero divisor
                    // gives an infinite value whose text does not parse, so the catch sets the
                    // speed to 0.
                    if (this.activity.distance > (float)0) {
                        float speed;
                        try {
                            float rawSpeed = this.activity.distance / (this.activity.sportTime / 3600);
                            DecimalFormat format = new DecimalFormat("0.00");
                            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                            symbols.setDecimalSeparator('.');
                            format.setDecimalFormatSymbols(symbols);
                            String speedText = format.format(rawSpeed);
                            speed = Float.parseFloat(speedText);
                        } catch (Exception e) {
                            AppLogger.INSTANCE.error("数据异常 " + e + " ");
                            speed = 0.0F;
                        }

                        AppLogger.INSTANCE.info("totalDistance " + this.activity.distance + " answerTime  " + this.activity.sportTime + " speed   " + speed +"");
                        // Each step's speed is added into the running sum and checked against the
                        // maximum; steps taken while the distance is still 0 add nothing.
                        this.activity.altitude += speed;
                        if( this.activity.maxSpeed < speed ){
                            this.activity.maxSpeed = speed;
                        }

                    }

                    // Calories are weight in kg times distance in m times 0.95 / 1000; 70 kg over
                    // 5 km gives 332.50. With CURR_UNIT 1 the stored weight is treated as pounds
                    // and converted by 0.45359236.
                    float distance = this.activity.distance * 1000;
                    float weight = UserDeviceManager.getInstance().getUserInfo().getWeight();
                    if(PreferenceStore.INSTANCE.getInt("CURR_UNIT",0) == 1){
                        weight = weight * 0.45359236f;
                    }
                    this.activity.calories = (float)(weight * distance * 0.95F / 1000.0);

                    DecimalFormat caloriesFormat = new DecimalFormat("0.00");
                    DecimalFormatSymbols caloriesSymbols = new DecimalFormatSymbols();
                    caloriesSymbols.setDecimalSeparator('.');
                    caloriesFormat.setDecimalFormatSymbols(caloriesSymbols);
                    String caloriesText = caloriesFormat.format(this.activity.calories);
                    String unit = this.activity.getString(R.string.caloriesunit);

                    // This is recomputed and shown on every step of the loop, so slot 8 ends with
                    // the figure for the full history.
                    this.activity.showCenterText(caloriesText, unit, 8);
                } else {
                    this.activity.elevation = 0.0F;
                }

                previous = current;
            }

            // Repeat prompts divide the distance by repeatVoiceDistance to zero decimals with
            // rounding mode 1 (ROUND_DOWN); 2.35 / 1.0 gives 2. speak(true) runs only when this
            // count changes.
            double totalDistance = this.activity.distance;
            double repeatDistance = this.activity.repeatVoiceDistance;
            // Building each BigDecimal from Double.toString uses the short decimal text rather
            // than the exact binary value of the double.
            BigDecimal distanceDecimal = new BigDecimal(Double.toString(totalDistance));
            BigDecimal repeatDecimal = new BigDecimal(Double.toString(repeatDistance));
            double quotient = 0.0;
            try {
                quotient = distanceDecimal.divide(repeatDecimal, 0, 1).doubleValue();
            } catch (ArithmeticException e) {
                // a zero repeat distance leaves the count at 0
            }
            int repeatCount = (int) quotient;
            if (repeatCount != this.activity.hasArriveRepeatDistance) {
                this.activity.hasArriveRepeatDistance = repeatCount;
                this.activity.speak(true);
            }

            // This fires once, when the distance comes within 0.1 of voiceDistance or passes it,
            // and the flag stops repeats.
            if (!this.activity.hasArriveFirstDistance && this.activity.voiceDistance - this.activity.distance < 0.1) {
                this.activity.hasArriveFirstDistance = true;
                this.activity.speak(false);
            }

            // This fires once, when the calories come within 10 of voiceCalories or pass them.
            if (!this.activity.hasArriveFirstCalories && this.activity.voiceCalories - this.activity.calories < 10) {
                this.activity.hasArriveFirstCalories = true;
                this.activity.speak(false);
            }

            // The speed sum is divided by size minus 1, the number of steps. The positive check
            // skips the division when nothing was summed, for example with a single fix.
            if(this.activity.altitude > 0){
                this.activity.avgSpeed = this.activity.altitude / (this.activity.locationHistory.size() - 1);
            }

            // Centre slots 1, 5, 6 and 7 receive the total distance and the realtime, average and
            // maximum speeds.
            this.activity.distanceText = PaceFormatter.formatDistance(this.activity.distance);
            String distanceUnit = PaceFormatter.getPaceUnit();
            String speedUnit = PaceFormatter.getSpeedUnit();
            this.activity.showCenterText(this.activity.distanceText, distanceUnit, 1);
            String speedText = PaceFormatter.formatSpeed(this.activity.realtimeSpeed);
            this.activity.showCenterText(speedText, speedUnit, 5);
            speedText = PaceFormatter.formatSpeed(this.activity.avgSpeed);
            this.activity.showCenterText(speedText, speedUnit, 6);
            speedText = PaceFormatter.formatSpeed(this.activity.maxSpeed);
            this.activity.showCenterText(speedText, speedUnit, 7);
            // Stride is metres per step, truncated to an int: 3 km over 2000 steps gives 1. A zero
            // step count makes the float division infinite or NaN, which casts to
            // Integer.MAX_VALUE or 0.
            this.activity.strideCount = (int)(this.activity.distance * (float)1000 / this.activity.totalStep);
        }

    }



    public LocationUpdateCallback(GpsSportActivity activity) {
        this.activity = activity;
    }
}
