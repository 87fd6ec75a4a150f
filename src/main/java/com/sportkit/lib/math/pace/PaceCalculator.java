package com.sportkit.lib.math.pace;

/** Pace from a duration and a distance. */
public final class PaceCalculator {
    private PaceCalculator() {
    }

    /** Seconds per kilometre: seconds / km, or 0 when the distance is not positive. */
    public static double calculatePace(double seconds, double km) {
        return km > 0 ? seconds / km : 0;
    }

    public static double calculatePace(long seconds, float km) {
        return calculatePace((double) seconds, (double) km);
    }
}
