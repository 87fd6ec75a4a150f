/*
 * Converts WGS-84 coordinates to GCJ-02 by computing an offset in metres from polynomial and sine
 * terms around the reference point lon 105, lat 35. It then turns that offset into degrees using
 * the point's radii of curvature. A simple bounding box decides which points are converted at all.
 */
package app.util;

public final class GpsCoordinateConverter {
    /**
     * Returns null, not the input point, for coordinates outside the box, so callers must handle
     * null. The latitude offset, for example, grows with lat through the y*0.2*y and sine terms of
     * y.
     */
    public static final LatLng2 wgs84ToGcj02(double lat, double lon) {
        if (isOutOfChina(lat, lon)) {
            return null;
        }
        double x = lon - 105.0;
        double y = lat - 35.0;
        double twoX = x * 2.0;
        double tenthX = 0.1 * x;
        double tenthXY = tenthX * y;
        // latitude shift
        double latPoly = Math.sqrt(Math.abs(x)) * 0.2 + (tenthXY + (y * 0.2 * y + (y * 3.0 + (-100.0 + twoX))));
        double sixPiX = 6.0 * x * Math.PI;
        double latSixPiXTerm = Math.sin(sixPiX) * 20.0;
        double twoPiX = twoX * Math.PI;
        double latStep1 = (Math.sin(twoPiX) * 20.0 + latSixPiXTerm) * 2.0 / 3.0 + latPoly;
        double piY = y * Math.PI;
        double latPiYTerm = Math.sin(piY) * 20.0;
        double latStep2 = (Math.sin(y / 3.0 * Math.PI) * 40.0 + latPiYTerm) * 2.0 / 3.0 + latStep1;
        double latPiY12Term = Math.sin(y / 12.0 * Math.PI) * 160.0;
        double dLat = (Math.sin(piY / 30.0) * 320 + latPiY12Term) * 2.0 / 3.0 + latStep2;
        // longitude shift
        double lonPoly = Math.sqrt(Math.abs(x)) * 0.1 + (tenthX * x + (y * 2.0 + (x + 300.0)) + tenthXY);
        double lonSixPiXTerm = Math.sin(sixPiX) * 20.0;
        double lonStep1 = (Math.sin(twoPiX) * 20.0 + lonSixPiXTerm) * 2.0 / 3.0 + lonPoly;
        double lonPiXTerm = Math.sin(x * Math.PI) * 20.0;
        double lonStep2 = (Math.sin(x / 3.0 * Math.PI) * 40.0 + lonPiXTerm) * 2.0 / 3.0 + lonStep1;
        double lonPiX12Term = Math.sin(x / 12.0 * Math.PI) * 150.0;
        double dLon = (Math.sin(x / 30.0 * Math.PI) * 300.0 + lonPiX12Term) * 2.0 / 3.0 + lonStep2;
        // convert the shifts from meters to degrees on the ellipsoid
        double radLat = lat / 180.0 * Math.PI;
        double sinLat = Math.sin(radLat);
        double one = 1;
        // Holds the 1 - e²·sin²(lat) term. Its square root gives the prime-vertical radius used
        // for longitude, and magic·sqrtMagic, the 1.5 power, gives the meridian radius used for
        // latitude.
        double magic = one - sinLat * 0.006693421622965943 * sinLat;
        double sqrtMagic = Math.sqrt(magic);
        // Divides the metre offset by the radius of the parallel, which is the prime-vertical
        // radius times cos(lat), and by π/180, yielding degrees of longitude.
        double lonDelta = dLon * 180.0 / (Math.cos(radLat) * (6378245.0 / sqrtMagic) * Math.PI);
        return new LatLng2(lat + dLat * 180.0 / ((one - 0.006693421622965943) * 6378245.0 / (magic * sqrtMagic) * Math.PI),
                lon + lonDelta);
    }

    /**
     * Rectangular test with strict bounds on both axes. For example, lat 39.9, lon 116.4 is
     * inside, while lon 150 or lat -10 is outside.
     */
    public static final boolean isOutOfChina(double lat, double lon) {
        return lon < 72.004d || lon > 137.8347d || lat < 0.8293d || lat > 55.8271d;
    }
}
