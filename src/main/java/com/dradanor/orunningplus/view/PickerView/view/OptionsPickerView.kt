package com.dradanor.orunningplus.view.PickerView.view

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.PickerView.builder.OptionsPickerBuilder
import com.dradanor.orunningplus.view.WheelView.view.WheelView

/**
 * Up to three wheels of options under a title bar with cancel and confirm, laid over the
 * builder's decor view from the bottom. Confirm reports the chosen indexes to the listener and
 * closes; cancel or a tap outside only closes.
 */
class OptionsPickerView<T>(private val builder: OptionsPickerBuilder) {

    private val context = builder.context
    private val density = context.resources.displayMetrics.density
    private val wheels = List(3) { WheelView(context) }
    private val root = FrameLayout(context)

    init {
        val panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(builder.bgColor)
            isClickable = true
        }
        val bar = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(builder.titleBgColor)
        }
        bar.addView(button(builder.cancelText, builder.cancelColor) { dismiss() })
        val title = LinearLayout(context).apply { gravity = Gravity.CENTER }
        if (builder.icon != 0) {
            title.addView(ImageView(context).apply { setImageResource(builder.icon) },
                LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        }
        title.addView(TextView(context).apply {
            text = builder.titleText
            setTextColor(builder.titleColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding((8 * density).toInt(), 0, 0, 0)
        })
        bar.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(button(builder.submitText, builder.submitColor) { v ->
            builder.listener?.onOptionsSelect(selected(0), selected(1), selected(2), v)
            dismiss()
        })
        panel.addView(bar)
        val row = LinearLayout(context)
        wheels.forEachIndexed { i, wheel ->
            wheel.setCyclic(builder.cyclic[i])
            wheel.setLabel(builder.labels[i])
            wheel.isCenterLabel(builder.centerLabel)
            wheel.setTextColorCenter(builder.textColorCenter)
            wheel.setCurrentItem(builder.selected[i])
            row.addView(wheel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        panel.addView(row)
        root.setBackgroundColor(Color.parseColor("#60000000"))
        root.setOnClickListener { dismiss() }
        root.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    private fun button(text: String, color: Int, onClick: (View) -> Unit) = TextView(context).apply {
        this.text = text
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val p = (14 * density).toInt()
        setPadding(p, p, p, p)
        setOnClickListener(onClick)
    }

    private fun selected(i: Int) = if (wheels[i].visibility == View.VISIBLE) wheels[i].getCurrentItem() else 0

    /** Columns with a null list are hidden. */
    fun setNPicker(options1: List<T>?, options2: List<T>?, options3: List<T>?) {
        listOf(options1, options2, options3).forEachIndexed { i, options ->
            wheels[i].visibility = if (options == null) View.GONE else View.VISIBLE
            if (options != null) wheels[i].setAdapter(ArrayWheelAdapter(options))
        }
    }

    fun setSelectOptions(option1: Int, option2: Int) {
        wheels[0].setCurrentItem(option1)
        wheels[1].setCurrentItem(option2)
    }

    fun show() {
        val parent = builder.decorView ?: return
        if (root.parent == null) {
            parent.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    private fun dismiss() {
        (root.parent as? ViewGroup)?.removeView(root)
    }
}
