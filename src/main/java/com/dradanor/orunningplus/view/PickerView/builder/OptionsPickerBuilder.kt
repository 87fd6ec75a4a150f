package com.dradanor.orunningplus.view.PickerView.builder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener
import com.dradanor.orunningplus.view.PickerView.view.OptionsPickerView

/**
 * Collects the look and the listener of an options picker; build() makes the picker.
 */
class OptionsPickerBuilder(internal val context: Context, internal val listener: OnOptionsSelectListener?) {

    internal var decorView: ViewGroup? = null
    internal var titleText: String? = null
    internal var submitText: String = context.getString(android.R.string.ok)
    internal var cancelText: String = context.getString(android.R.string.cancel)
    internal var titleColor = Color.BLACK
    internal var submitColor = Color.parseColor("#FF1E88E5")
    internal var cancelColor = Color.parseColor("#FF1E88E5")
    internal var titleBgColor = Color.parseColor("#FFF5F5F5")
    internal var bgColor = Color.WHITE
    internal var textColorCenter = Color.parseColor("#FF2A2A2A")
    internal var icon = 0
    internal var centerLabel = true
    internal val labels = arrayOfNulls<String>(3)
    internal val cyclic = booleanArrayOf(false, false, false)
    internal val selected = intArrayOf(0, 0, 0)

    /** The picker is laid over this view; without it, over the activity's content. */
    fun setDecorView(decorView: ViewGroup?) = apply {
        this.decorView = decorView ?: (context as? Activity)?.findViewById(android.R.id.content)
    }

    fun setTitleText(text: String?) = apply { titleText = text }

    fun setSubmitText(text: String) = apply { submitText = text }

    fun setCancelText(text: String) = apply { cancelText = text }

    fun setTitleColor(color: Int) = apply { titleColor = color }

    fun setSubmitColor(color: Int) = apply { submitColor = color }

    fun setCancelColor(color: Int) = apply { cancelColor = color }

    fun setTitleBgColor(color: Int) = apply { titleBgColor = color }

    fun setBgColor(color: Int) = apply { bgColor = color }

    fun setTextColorCenter(color: Int) = apply { textColorCenter = color }

    /** A drawable shown before the title. */
    fun setIcon(iconRes: Int) = apply { icon = iconRes }

    /** true: only the middle item carries the label; false: every item does. */
    fun isCenterLabel(centerLabel: Boolean) = apply { this.centerLabel = centerLabel }

    fun setLabels(label1: String?, label2: String?, label3: String?) = apply {
        labels[0] = label1
        labels[1] = label2
        labels[2] = label3
    }

    fun setCyclic(cyclic1: Boolean, cyclic2: Boolean, cyclic3: Boolean) = apply {
        cyclic[0] = cyclic1
        cyclic[1] = cyclic2
        cyclic[2] = cyclic3
    }

    @JvmOverloads
    fun setSelectOptions(option1: Int, option2: Int = 0) = apply {
        selected[0] = option1
        selected[1] = option2
    }

    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(this)
}
