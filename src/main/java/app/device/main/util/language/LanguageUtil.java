package app.device.main.util.language;

import java.util.Locale;

/**
 * The language the app shows, which the watch is told to use.
 */
public final class LanguageUtil {
    public static Locale getLanguage() {
        return Locale.getDefault();
    }
}
