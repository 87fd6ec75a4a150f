// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.route.model;

/** A value the Strava API sends as a string or a number code; kept as sent. */
public final class RouteSubtype {
    private final String rawValue;

    public RouteSubtype(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
