package com.helper.math.util.number;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** Number helpers for the sport and today pages. */
public final class MathUtils {
    private MathUtils() {
    }

    /** a / b, or 0 when b is 0. */
    public static double divide(double a, double b) {
        return b == 0 ? 0 : a / b;
    }

    public static double divide(int a, int b) {
        return divide((double) a, (double) b);
    }

    /** a / b, or def when b is 0. */
    public static double divideOrDefault(int a, int b, int def) {
        return b == 0 ? def : (double) a / b;
    }

    /** value in the DecimalFormat pattern, always with '.' as the decimal separator. */
    public static String formatDecimal(String pattern, float value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        return new DecimalFormat(pattern, symbols).format(value);
    }
}
