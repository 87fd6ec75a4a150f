// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.model;

public final class Distance {
    private final float meters;

    public Distance(float meters) {
        this.meters = meters;
    }

    public float getMeters() {
        return meters;
    }

    @Override
    public String toString() {
        return String.valueOf(meters);
    }
}
