/*
 * Groups numeric weather condition codes and English condition words into category tables. The
 * four code arrays are disjoint: a code appears in at most one of clear, cloud, rain or snow, and
 * a code in none of them fits no category. The four word lists sort free-text descriptions into
 * snow, rain, sunny and dust-or-cloud groups.
 */
package app.ble.uuid;

import java.util.List;

public final class WeatherCodes {
    public static final WeatherCodes COMPANION;
    public static final int[] CLEAR_CODES;
    public static final int[] CLOUD_CODES;
    public static final int[] RAIN_CODES;
    public static final int[] SNOW_CODES;
    public static final List<String> RAIN_DESCRIPTIONS;
    public static final List<String> SNOW_DESCRIPTIONS;
    public static final List<String> SUNNY_DESCRIPTIONS;
    public static final List<String> DUST_DESCRIPTIONS;
    static {
        COMPANION = null;

        // CLEAR_CODES holds just one value, so only an exact match counts as clear.
        CLEAR_CODES = new int[]{800};
        // The cloud group includes the 7xx series as well as 801 to 804; 762 is placed last, out
        // of numeric order.
        CLOUD_CODES = new int[]{801, 802, 803, 804, 701, 711, 721, 731, 741, 751, 761, 771, 781, 762};
        // Rain spans three series, 5xx, 3xx and 2xx, so a lookup must test membership rather than
        // a numeric range.
        RAIN_CODES = new int[]{500, 501, 502, 503, 504, 511, 520, 521, 522, 531, 300, 301, 302, 310, 311, 312, 313, 314, 321, 200, 201, 202, 210, 211, 212, 221, 230, 231, 232};
        SNOW_CODES = new int[]{600, 601, 602, 611, 612, 615, 616, 620, 621, 622};
        // "Snow" appears twice in this list; this has no effect on a contains check but would
        // count twice if the list were iterated.
        SNOW_DESCRIPTIONS = kotlin.collections.CollectionsKt.listOf(new String[]{"Hail", "Blowing", "Snow", "Blizzard", "Snowdrift", "Snowstorm", "Snow Showers", "Flurries", "Snow", "Heavy Snow", "Snowfall", "Light Snow", "Sleet", "Freezing", "Frost", "Cold", "Chilly"});
        RAIN_DESCRIPTIONS = kotlin.collections.CollectionsKt.listOf(new String[]{"Thunderstorms", "Thundershowers", "Storm", "Lightning", "Showers", "Heavy Showers", "Rainshower", "Occasional Showers", "Scattered Showers", "Isolated Showers", "Light Showers", "Freezing Rain", "Rain", "Drizzle", "Light Rain", "Wet", "Humid", "Volcanic Ash"});
        SUNNY_DESCRIPTIONS = kotlin.collections.CollectionsKt.listOf(new String[]{"Sunny Intervals", "No Rain", "Clearing", "Sunny Periods", "Partly Cloudy", "Partly Bright", "Mild", "Bright", "Sunny", "Fair", "Fine", "Clear", "Dry", "Hot", "Warm", "Cool"});
        DUST_DESCRIPTIONS = kotlin.collections.CollectionsKt.listOf(new String[]{"Sandstorm", "Duststorm", "Sand", "Dust", "Fog", "Mist", "Smoke", "Haze", "Overcast", "Cloudy", "Mostly Cloudy", "Windy", "Squall", "Stormy", "Gale"});
                }
}
