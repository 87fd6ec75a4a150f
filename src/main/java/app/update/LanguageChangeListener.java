/*
 * Reacts to locale changes. A system language change refreshes the camera holder. It then
 * reapplies the locale and finishes all tracked activities, but only while the app language
 * setting is "auto". An app-level language change is only logged.
 */
package app.update;

import app.ble.uuid.ActivityStack;
import app.ble.uuid.Languages;
import app.util.AppLogger;
import app.util.PreferenceStore;
import app.util.locale.LocaleChangeListener;
import app.util.locale.LocaleUtils;
import com.dradanor.orunningplus.service.BleService;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageChangeListener implements LocaleChangeListener {
    public final BleService bleService;

    public LanguageChangeListener(BleService bleService) {
        this.bleService = bleService;
    }

    @Override // app.util.locale.LocaleChangeListener
    public void onSystemLanguageChanged(Locale old, Locale newLocale) {
        AppLogger logger = AppLogger.INSTANCE;
        logger.info("registerLanguageListener : 系统语言改变");
        app.device.sync.AppCameraHolder.getInstance().refresh();
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        Languages languages = Languages.COMPANION;
        java.util.List<String[]> languageCodes = Languages.ALL_LANGUAGES;
        // A missing APP_LANGUAGE entry defaults to "auto", so a fresh install follows the system
        // language. Any explicitly chosen language skips the reapply and the activity teardown.
        if (Intrinsics.areEqual(preferenceStore.getString("APP_LANGUAGE", "auto"), "auto")) {
            logger.info("registerLanguageListener : 更新语言");
            LocaleUtils.applyAppLocale(com.dradanor.orunningplus.OSportApplciation.getContext());
            // Finishing every activity in the stack comes after applying the locale to the
            // application context.
            ActivityStack.COMPANION.getInstance().finishAll();
        }
    }

    @Override // app.util.locale.LocaleChangeListener
    public void onAppLanguageChanged(Locale old, Locale newLocale) {
        AppLogger.INSTANCE.info("registerLanguageListener : APP语言改变");
    }
}
