// Stand-in for StravaZpot (not served by any registry here): only what this app calls.
package com.sweetzpot.stravazpot.common.model;

public final class Temperature {
    private final float celsius;

    public Temperature(float celsius) {
        this.celsius = celsius;
    }

    public float getCelsius() {
        return celsius;
    }

    @Override
    public String toString() {
        return String.valueOf(celsius);
    }
}
