package app.device.sync;

import app.util.locale.LocaleUtils;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.callback.CRPDeviceLanguageCallback;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Answers the device's language report by pushing the app's current language, but only when the
 * two differ.
 */
public final class LanguageSyncCallback implements CRPDeviceLanguageCallback {

    public final WatchSettings owner;

    @Override // com.crrepa.ble.conn.callback.CRPDeviceLanguageCallback
    public final void onDeviceLanguage(int i, int[] languages) {
        this.owner.getClass();
        Locale locale = LocaleUtils.getLanguage();
        Intrinsics.d(locale, "MultiLanguages.getLanguage()");
        String language = locale.getLanguage();
        // A "us" language code is treated as English before the lookup.
        if (language.equals("us")) {
            language = "en";
        }
        Locale locale2 = LocaleUtils.getLanguage();
        Intrinsics.d(locale2, "MultiLanguages.getLanguage()");
        String country = locale2.getCountry();
        String localeName = language + "_" + country;
        // Map the app locale to the device's language code
        int i2 = StringsKt.a(localeName, "TW", false, 2) ? 9 : StringsKt.a(localeName, "HK", false, 2) ? 9 : StringsKt.a(localeName, "zh", false, 2) ? 1 : StringsKt.a(localeName, "en", false, 2) ? 0 : StringsKt.a(localeName, "ja", false, 2) ? 2 : StringsKt.a(localeName, "ko", false, 2) ? 3 : StringsKt.a(localeName, "de", false, 2) ? 4 : StringsKt.a(localeName, "fr", false, 2) ? 5 : StringsKt.a(localeName, "es", false, 2) ? 6 : StringsKt.a(localeName, "ar", false, 2) ? 7 : StringsKt.a(localeName, "ru", false, 2) ? 8 : StringsKt.a(localeName, "pl", false, 2) ? 14 : StringsKt.a(localeName, "uk", false, 2) ? 10 : StringsKt.a(localeName, "it", false, 2) ? 11 : StringsKt.a(localeName, "iw", false, 2) ? 11 : StringsKt.a(localeName, "nl", false, 2) ? 13 : StringsKt.a(localeName, "hu", false, 2) ? 19 : StringsKt.a(localeName, "sv", false, 2) ? 15 : StringsKt.a(localeName, "th", false, 2) ? 15 : StringsKt.a(localeName, "fi", false, 2) ? 16 : StringsKt.a(localeName, "da", false, 2) ? 17 : StringsKt.a(localeName, "no", false, 2) ? 18 : StringsKt.a(localeName, "cs", false, 2) ? 20 : StringsKt.a(localeName, "cz", false, 2) ? 20 : StringsKt.a(localeName, "bg", false, 2) ? 21 : StringsKt.a(localeName, "ro", false, 2) ? 22 : StringsKt.a(localeName, "sk", false, 2) ? 23 : StringsKt.a(localeName, "lv", false, 2) ? 24 : 0;
        // Nothing is sent when the reported code already equals the computed one, or when there is
        // no connection. Every listed code fits in the single byte that goes out.
        if (i != i2) {
            CRPBleConnection cRPBleConnection = this.owner.connection;
            if (cRPBleConnection != null) {
                cRPBleConnection.sendDeviceLanguage((byte) i2);
            }
        }
    }

    public LanguageSyncCallback(WatchSettings crpManager) {
        this.owner = crpManager;
    }

}
