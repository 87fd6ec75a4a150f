/*
 * Keeps the watch's display language in step with the app locale. When the CRP connection reports
 * the device's current language code, the callback derives a code from the app's locale. It sends
 * that code over the owner's connection only if the two differ.
 */
package app.device.sync;

import app.util.locale.LocaleUtils;
import com.crrepa.ble.conn.CRPBleConnection;
import com.crrepa.ble.conn.callback.CRPDeviceLanguageCallback;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LanguageSyncCallback implements CRPDeviceLanguageCallback {

    /**
     * Supplies the connection used to send the new language; the getClass call on it throws if it
     * is null.
     */
    public final WatchSettings owner;

    @Override // com.crrepa.ble.conn.callback.CRPDeviceLanguageCallback
    public final void onDeviceLanguage(int deviceLanguage, int[] languages) {
        this.owner.getClass();
        Locale locale = LocaleUtils.getLanguage();
        Intrinsics.checkNotNullExpressionValue(locale, "MultiLanguages.getLanguage()");
        String language = locale.getLanguage();
        // A language of "us" is treated as English before matching.
        if (language.equals("us")) {
            language = "en";
        }
        Locale locale2 = LocaleUtils.getLanguage();
        Intrinsics.checkNotNullExpressionValue(locale2, "MultiLanguages.getLanguage()");
        String country = locale2.getCountry();
        // The chain below tests this "language_country" string for case-sensitive substrings, in
        // order, and takes the first hit. "zh_TW" gives 9 because TW is tested before zh, "zh_CN"
        // gives 1 and "en_GB" gives 0. A locale with no hit, such as "pt_BR", falls back to 0.
        String localeName = language + "_" + country;
        // Map the app locale to the device's language code
        int languageCode = StringsKt.contains(localeName, "TW", false) ? 9 : StringsKt.contains(localeName, "HK", false) ? 9 : StringsKt.contains(localeName, "zh", false) ? 1 : StringsKt.contains(localeName, "en", false) ? 0 : StringsKt.contains(localeName, "ja", false) ? 2 : StringsKt.contains(localeName, "ko", false) ? 3 : StringsKt.contains(localeName, "de", false) ? 4 : StringsKt.contains(localeName, "fr", false) ? 5 : StringsKt.contains(localeName, "es", false) ? 6 : StringsKt.contains(localeName, "ar", false) ? 7 : StringsKt.contains(localeName, "ru", false) ? 8 : StringsKt.contains(localeName, "pl", false) ? 14 : StringsKt.contains(localeName, "uk", false) ? 10 : StringsKt.contains(localeName, "it", false) ? 11 : StringsKt.contains(localeName, "iw", false) ? 11 : StringsKt.contains(localeName, "nl", false) ? 13 : StringsKt.contains(localeName, "hu", false) ? 19 : StringsKt.contains(localeName, "sv", false) ? 15 : StringsKt.contains(localeName, "th", false) ? 15 : StringsKt.contains(localeName, "fi", false) ? 16 : StringsKt.contains(localeName, "da", false) ? 17 : StringsKt.contains(localeName, "no", false) ? 18 : StringsKt.contains(localeName, "cs", false) ? 20 : StringsKt.contains(localeName, "cz", false) ? 20 : StringsKt.contains(localeName, "bg", false) ? 21 : StringsKt.contains(localeName, "ro", false) ? 22 : StringsKt.contains(localeName, "sk", false) ? 23 : StringsKt.contains(localeName, "lv", false) ? 24 : 0;
        // Equal codes send nothing, so a watch that already uses the matching language gets no
        // command.
        if (deviceLanguage != languageCode) {
            CRPBleConnection cRPBleConnection = this.owner.connection;
            // Without a live connection the mismatch is dropped; every code in the table fits in a
            // byte, the largest being 24.
            if (cRPBleConnection != null) {
                cRPBleConnection.sendDeviceLanguage((byte) languageCode);
            }
        }
    }

    public LanguageSyncCallback(WatchSettings crpManager) {
        this.owner = crpManager;
    }

}
