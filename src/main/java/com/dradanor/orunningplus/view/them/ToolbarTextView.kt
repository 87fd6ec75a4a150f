package com.dradanor.orunningplus.view.them

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

/**
 * Title and action text of the tool bar; like ThemeTextView, with the tool bar's colours.
 */
class ToolbarTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    ThemeTextView(context, attrs, defStyleAttr) {

    override fun dayColor(): Int = Color.BLACK

    override fun nightColor(): Int = Color.WHITE
}
