/*
 * Lists the languages the app offers as fixed three-part entries. Each array holds a display name
 * in that language, a language code and a country code, in that order. ALL_LANGUAGES gathers all
 * twenty-four entries in one ordered list with English first, so a selection index maps directly
 * to an entry.
 */
package app.ble.uuid;

import java.util.List;

public final class Languages {
    public static final Languages COMPANION = null;
    /**
     * Index 0 is the display name, 1 the language code and 2 the country code; for example ENGLISH
     * gives "en" and "US", enough to build a Locale.
     */
    public static final String[] ENGLISH = new String[] { "English", "en", "US" };
    public static final String[] POLISH = new String[] { "Polski", "pl", "PL" };
    public static final String[] DANISH = new String[] { "Dansk", "da", "DK" };
    public static final String[] GERMAN = new String[] { "Deutsch", "de", "DE" };
    /**
     * Non-ASCII display names are written as Unicode escapes so the source stays ASCII-only.
     */
    public static final String[] RUSSIAN = new String[] { "P\u0443\u0441\u0441\u043a\u0438\u0439", "ru", "RU" };
    public static final String[] FRENCH = new String[] { "Fran\u00e7ais", "fr", "FR" };
    public static final String[] FINNISH = new String[] { "Suomi", "fi", "FI" };
    public static final String[] DUTCH = new String[] { "Nederlands", "nl", "NL" };
    public static final String[] CZECH = new String[] { "\u010de\u0161tina", "cs", "CZ" };
    public static final String[] ROMANIAN = new String[] { "Rom\u00e2n\u0103", "ro", "RO" };
    public static final String[] PORTUGUESE = new String[] { "Portugu\u00eas", "pt", "PT" };
    public static final String[] SWEDISH = new String[] { "Svenska", "sv", "SE" };
    public static final String[] SERBIAN = new String[] { "\u0421\u0440\u043f\u0441\u043a\u0438", "sr", "RS" };
    public static final String[] SLOVAK = new String[] { "Slov\u00e1k", "sk", "SK" };
    public static final String[] TURKISH = new String[] { "T\u00fcrk", "tr", "TR" };
    public static final String[] UKRAINIAN = new String[] { "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439", "uk", "UA" };
    public static final String[] SPANISH = new String[] { "Espa\u00f1ol", "es", "ES" };
    /**
     * Hebrew uses "iw", the older code that java.util.Locale has long used for Hebrew; a lookup
     * expecting "he" would miss this entry.
     */
    public static final String[] HEBREW = new String[] { "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", "iw", "IL" };
    public static final String[] GREEK = new String[] { "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el", "GR" };
    /**
     * Norwegian uses "nb" (Bokmål) rather than the plain "no" language code.
     */
    public static final String[] NORWEGIAN = new String[] { "Norsk", "nb", "NO" };
    public static final String[] HUNGARIAN = new String[] { "Magyar", "hu", "HU" };
    public static final String[] ITALIAN = new String[] { "Italiano", "it", "IT" };
    public static final String[] KAZAKH = new String[] { "\u049b\u0430\u0437\u0430\u049b \u0442\u0456\u043b\u0456", "kk", "KZ" };
    public static final String[] CHINESE = new String[] { "\u7b80\u4f53\u4e2d\u6587", "zh", "CN" };
    /**
     * The list holds the same array objects as the fields, so changing an element of one array
     * changes it in both places.
     */
    public static final List<String[]> ALL_LANGUAGES = kotlin.collections.CollectionsKt.listOf(new String[][] { Languages.ENGLISH, Languages.POLISH, Languages.DANISH, Languages.GERMAN, Languages.RUSSIAN, Languages.FRENCH, Languages.FINNISH, Languages.DUTCH, Languages.CZECH, Languages.ROMANIAN, Languages.PORTUGUESE, Languages.SWEDISH, Languages.SERBIAN, Languages.SLOVAK, Languages.TURKISH, Languages.UKRAINIAN, Languages.SPANISH, Languages.HEBREW, Languages.GREEK, Languages.NORWEGIAN, Languages.HUNGARIAN, Languages.ITALIAN, Languages.KAZAKH, Languages.CHINESE });
}
