package app.ble.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date fields as the watch protocol sends them (month 1-12, week 1 = Monday ... 7 = Sunday).
 */
public final class DateUtils {

    private static int field(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        return field(date, Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return field(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return field(date, Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return field(date, Calendar.SECOND);
    }

    public static int getWeek(Date date) {
        int day = field(date, Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** A night's sleep is filed under the day before. */
    public static Date getSleepDate(Date date) {
        return new Date(date.getTime() - 24L * 60 * 60 * 1000);
    }

    /** Parses with the given pattern; null when the text does not fit it. */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
