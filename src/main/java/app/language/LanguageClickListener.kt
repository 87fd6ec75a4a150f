/*
 * Handles a tap in the language list, where the tapped row is a string array whose entries 1 and 2
 * give language and country. The choice is stored under APP_LANGUAGE on every tap. Only when it
 * differs from the current locale are the activity and application resources updated, the choice
 * saved to the language_setting preferences, the change listener told and the activity recreated.
 */
package app.language

import android.content.Context
import android.view.View
import app.device.sync.AppCameraHolder
import app.util.locale.LocaleUtils as LogUtils
import app.util.AppLogger
import app.util.PreferenceStore
import app.util.locale.LocaleUtils as LocaleManager
import app.util.locale.LocaleUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.orunningplus.function.language.LanguageSetActivity
import java.util.Locale

class LanguageClickListener(val activity: LanguageSetActivity) : BaseQuickAdapter.OnItemClickListener {


    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View, position: Int) {
        val any = adapter.getItem(position)
        val strings = any as Array<String>
        var needRestart = true
        // For a row {x, "en", "US"} this gives "en_US" here and Locale("en", "US") below.
        val locale = strings[1] + "_" + strings[2]
        PreferenceStore.instance.writeValue("APP_LANGUAGE", locale)
        // LogUtils, LocaleManager and LocaleUtils are all import aliases of the same LocaleUtils,
        // so these calls share one state.
        val oldLocale = LogUtils.getLocale(activity.resources.configuration)

        val newLocale = Locale(strings[1], strings[2])
        // Locale equality compares language, country and variant, so a row matching the current
        // locale skips the whole update.
        val sameLocale = oldLocale == newLocale
        //没变就不需要走
        if (sameLocale) {
            needRestart = false
        } else {
            LogUtils.setLocale(activity.resources, newLocale)
            val applicationContext = LocaleUtils.application
            if (activity !== applicationContext) {
                LogUtils.setLocale(applicationContext.resources, newLocale)
            }
            LocaleManager.locale = newLocale

            activity.getSharedPreferences("language_setting", Context.MODE_PRIVATE)
                    .edit()
                    .putString("key_language", newLocale.language)
                    .putString("key_country", newLocale.country)
                    .apply()
            LocaleManager.updateLocale(activity, false)
            val changeListener = LocaleUtils.localeChangeListener
            changeListener?.onAppLanguageChanged(oldLocale, newLocale)
        }
        // The language goes to the watch (refresh) on every click, even when it stayed the same.
        AppCameraHolder.instance.refresh()
        AppLogger.info("当前app语言 ${LocaleManager.describe(LocaleUtils.application)} ")
        // recreate reloads the screen so its views pick up the new locale's resources.
        if (needRestart) {
            activity.recreate()

        }
    }


}
