package app.util

import android.content.Context
import android.content.SharedPreferences
import com.dradanor.orunningplus.OSportApplciation

/**
 * The app's settings, kept in SharedPreferences under the keys the callers name.
 */
object PreferenceStore {
    /** Callers reach the store as PreferenceStore.instance as well as PreferenceStore. */
    @JvmField val instance: PreferenceStore = this

    @JvmStatic fun getSharedPreferences(): SharedPreferences =
        OSportApplciation.getContext().getSharedPreferences("osport_config", Context.MODE_PRIVATE)

    /** Stores the value under its own type: Int, Long, Float, Boolean, or else its text. */
    @JvmStatic fun writeValue(key: String, value: Any?) {
        val editor = getSharedPreferences().edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    @JvmStatic fun put(key: String, value: Any?) = writeValue(key, value)
    @JvmStatic fun write(key: String, value: Any?) = writeValue(key, value)
    @JvmStatic fun putBoolean(key: String, value: Boolean) = writeValue(key, value)
    @JvmStatic fun putInt(key: String, value: Int) = writeValue(key, value)

    @JvmStatic fun getBoolean(key: String, defValue: Boolean) = getSharedPreferences().getBoolean(key, defValue)
    @JvmStatic fun getInt(key: String, defValue: Int) = getSharedPreferences().getInt(key, defValue)
    @JvmStatic fun getLong(key: String, defValue: Long) = getSharedPreferences().getLong(key, defValue)
    @JvmStatic fun getFloat(key: String, defValue: Float) = getSharedPreferences().getFloat(key, defValue)
    @JvmStatic fun getString(key: String, defValue: String?) = getSharedPreferences().getString(key, defValue)
}
