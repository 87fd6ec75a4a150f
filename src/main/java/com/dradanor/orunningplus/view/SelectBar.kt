package com.dradanor.orunningplus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of tabs: the children given in the layout are the tabs. Tapping one marks it selected and
 * reports its index.
 */
class SelectBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    interface OnClickListener {
        fun onClick(index: Int)
    }

    private var listener: OnClickListener? = null

    fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener { select(i) }
        }
        if (childCount > 0) getChildAt(0).isSelected = true
    }

    private fun select(index: Int) {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        listener?.onClick(index)
    }
}
