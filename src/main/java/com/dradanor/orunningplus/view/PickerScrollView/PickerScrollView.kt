package com.dradanor.orunningplus.view.PickerScrollView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import com.dradanor.orunningplus.view.WheelView.view.WheelView

/**
 * A non-cyclic wheel of strings that reports the string it comes to rest on.
 */
class PickerScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface onSelectListener {
        fun onSelect(text: String)
    }

    private val wheel = WheelView(context)
    private var data: List<String> = emptyList()

    init {
        wheel.setCyclic(false)
        addView(wheel, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** New items start at the first one. */
    fun setData(data: List<String>) {
        this.data = data
        wheel.setAdapter(ArrayWheelAdapter(data))
        wheel.setCurrentItem(0)
    }

    fun setOnSelectListener(listener: onSelectListener?) {
        wheel.setOnItemSelectedListener(object : OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                data.getOrNull(index)?.let { listener?.onSelect(it) }
            }
        })
    }
}
