package app.util.locale;

import java.util.Locale;

/** Told when the phone's language or the language chosen in the app changes. */
public interface LocaleChangeListener {
    void onSystemLanguageChanged(Locale oldLocale, Locale newLocale);

    void onAppLanguageChanged(Locale oldLocale, Locale newLocale);
}
