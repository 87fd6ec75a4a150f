package app.util.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.util.PreferenceStore
import com.dradanor.orunningplus.OSportApplciation
import java.util.Locale

/**
 * The app's language: the phone's while APP_LANGUAGE is "auto", otherwise the one chosen on the
 * language page (kept in the "language_setting" preferences as key_language and key_country).
 */
object LocaleUtils {
    val application: Context
        get() = OSportApplciation.context

    var localeChangeListener: LocaleChangeListener? = null

    /** The chosen locale once set in this run; null means read it from the preferences. */
    var locale: Locale? = null

    @JvmStatic
    fun getLanguage(): Locale {
        if (PreferenceStore.instance.getString("APP_LANGUAGE", "auto") == "auto") {
            return getLocale(Resources.getSystem().configuration)
        }
        locale?.let { return it }
        val prefs = application.getSharedPreferences("language_setting", Context.MODE_PRIVATE)
        val language = prefs.getString("key_language", null) ?: return getLocale(Resources.getSystem().configuration)
        return Locale(language, prefs.getString("key_country", "") ?: "")
    }

    fun getLocale(config: Configuration): Locale = config.locales[0]

    @Suppress("DEPRECATION")
    fun setLocale(resources: Resources, locale: Locale) {
        val config = resources.configuration
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** Puts the app's language on the context and on the application. */
    @JvmStatic
    fun applyAppLocale(context: Context) {
        val language = getLanguage()
        setLocale(context.resources, language)
        if (context !== application) setLocale(application.resources, language)
    }

    /** As applyAppLocale; with notify the listener hears of the app language change. */
    fun updateLocale(context: Context, notify: Boolean) {
        val old = getLocale(context.resources.configuration)
        applyAppLocale(context)
        if (notify) localeChangeListener?.onAppLanguageChanged(old, getLanguage())
    }

    /** Back to the phone's language (APP_LANGUAGE "auto"); true when the language changed. */
    @JvmStatic
    fun applyLanguage(context: Context): Boolean {
        val old = getLocale(context.resources.configuration)
        locale = null
        application.getSharedPreferences("language_setting", Context.MODE_PRIVATE).edit().clear().apply()
        updateLocale(context, false)
        val changed = old != getLanguage()
        if (changed) localeChangeListener?.onAppLanguageChanged(old, getLanguage())
        return changed
    }

    fun describe(context: Context): String = getLocale(context.resources.configuration).toString()
}
