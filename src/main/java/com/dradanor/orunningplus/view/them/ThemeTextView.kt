package com.dradanor.orunningplus.view.them

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that follows the app's light or night theme: unless the layout gives it a text
 * colour, it takes light text at night and dark text by day. Night is read from the context's
 * configuration, which AppCompatDelegate.setDefaultNightMode sets for the recreated screens.
 */
open class ThemeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs?.getAttributeValue(ANDROID_NS, "textColor") == null) {
            setTextColor(if (isNight(context)) nightColor() else dayColor())
        }
    }

    protected open fun dayColor(): Int = Color.parseColor("#333333")

    protected open fun nightColor(): Int = Color.parseColor("#EEEEEE")

    companion object {
        private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

        private fun isNight(context: Context): Boolean =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
