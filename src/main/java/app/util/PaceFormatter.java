package app.util;

import com.dradanor.igetgoplus.R;

import java.util.Locale;

/**
 * Distance, speed and pace text in the unit the user chose (CURR_UNIT 0 metric, 1 imperial).
 * Inputs are always metric: kilometres, seconds, km/h, seconds per kilometre.
 */
public final class PaceFormatter {
    private static final float KM_PER_MILE = 1.609344f;

    private PaceFormatter() {
    }

    private static boolean imperial() {
        return PreferenceStore.instance.getInt("CURR_UNIT", 0) == 1;
    }

    /** Seconds per km as m'ss" per km or per mile, e.g. 400 -> 6'40" (metric). */
    public static String formatPace(float secondsPerKm) {
        int seconds = Math.round(imperial() ? secondsPerKm * KM_PER_MILE : secondsPerKm);
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    /** Average pace of a distance covered in a time. */
    public static String calculatePace(float km, long seconds) {
        return km > 0 ? formatPace(seconds / km) : "00'00\"";
    }

    public static String format(float km, long seconds) {
        return calculatePace(km, seconds);
    }

    public static String formatDistance(float km) {
        return String.format(Locale.US, "%.2f", imperial() ? km / KM_PER_MILE : km);
    }

    public static String format(float km) {
        return formatDistance(km);
    }

    public static String formatSpeed(float kmPerHour) {
        return formatDistance(kmPerHour);
    }

    /** Average speed of a distance covered in a time. */
    public static String calculateSpeed(float km, long seconds) {
        return formatSpeed(seconds > 0 ? km * 3600f / seconds : 0f);
    }

    /** The distance unit; pace is shown per this unit. */
    public static String getUnit() {
        return ResUtils.getString(imperial() ? R.string.imdistanceunit : R.string.kmdistanceunit);
    }

    public static String getPaceUnit() {
        return getUnit();
    }

    public static String paceUnit() {
        return getUnit();
    }

    public static String unit() {
        return getUnit();
    }

    public static String getSpeedUnit() {
        return imperial() ? "mph" : "km/h";
    }

    public static String speedUnit() {
        return getSpeedUnit();
    }
}
