// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.model;

public final class Speed {
    private final float metersPerSecond;

    public Speed(float metersPerSecond) {
        this.metersPerSecond = metersPerSecond;
    }

    public float getMetersPerSecond() {
        return metersPerSecond;
    }

    @Override
    public String toString() {
        return String.valueOf(metersPerSecond);
    }
}
