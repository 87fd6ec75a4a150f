/*
 * Mutable latitude and longitude pair whose toString prints, for example, "lat:39.9,lon:116.4".
 */
package app.util;

import app.text.Helpers;

public final class LatLng2 {
    public double latitude;
    public double longitude;

    public LatLng2(double latitude2, double longitude2) {
        this.latitude = latitude2;
        this.longitude = longitude2;
    }

    @Override
    public String toString() {
        return Helpers.newStringBuilder("lat:").append(this.latitude).append(",lon:").append(this.longitude).toString();
    }
}
