package com.dradanor.orunningplus.view.drag

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * The time text over a watch-face preview. The user drags it inside its parent; on release it
 * snaps to the nearest side and reports it: 0 top, 1 right, 2 bottom, 3 left (centred along
 * that side), the order of WatchManager.sendCustomDial's templates. setLayout puts it at the top.
 */
class DialDragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnTimeTextDirectionListener {
        fun onChange(direction: Int)
    }

    var timeTextDirectionListener: OnTimeTextDirectionListener? = null

    private var downX = 0f
    private var downY = 0f

    fun setLayout() {
        post { snap(TOP) }
    }

    private fun snap(direction: Int) {
        val p = parent as? View ?: return
        val midX = (p.width - width) / 2f
        val midY = (p.height - height) / 2f
        when (direction) {
            TOP -> { x = midX; y = 0f }
            BOTTOM -> { x = midX; y = (p.height - height).toFloat() }
            RIGHT -> { x = (p.width - width).toFloat(); y = midY }
            else -> { x = 0f; y = midY }
        }
        timeTextDirectionListener?.onChange(direction)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val p = parent as? View ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX - x
                downY = event.rawY - y
            }
            MotionEvent.ACTION_MOVE -> {
                x = (event.rawX - downX).coerceIn(0f, (p.width - width).toFloat())
                y = (event.rawY - downY).coerceIn(0f, (p.height - height).toFloat())
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Distance of the text's centre to each side, in the order of the direction codes.
                val cx = x + width / 2f
                val cy = y + height / 2f
                val gaps = floatArrayOf(cy, p.width - cx, p.height - cy, cx)
                snap(gaps.indices.minByOrNull { gaps[it] } ?: TOP)
            }
        }
        return true
    }

    private companion object {
        const val TOP = 0
        const val RIGHT = 1
        const val BOTTOM = 2
    }
}
