package com.dradanor.orunningplus.view.LinChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * The week or month sleep chart: one column per day, side by side, each as tall as the day's
 * total against the longest day and stacked from its segments (deep, light, awake colours), with
 * the day number under it. setData keeps the data; setView builds the columns.
 */
class LinChartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var data: List<SleepLineChartData> = emptyList()
    private var chartWidth = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
    }

    /** type 0 week, 1 month; both share chartWidth (pixels) among the days. */
    fun setData(data: List<SleepLineChartData>, chartWidth: Int, type: Int) {
        this.data = ArrayList(data)
        this.chartWidth = chartWidth
    }

    fun setView() {
        removeAllViews()
        if (data.isEmpty()) return
        val max = data.maxOf { it.total }.takeIf { it > 0 } ?: 1f
        val w = (if (chartWidth > 0) chartWidth else width) / data.size
        data.forEachIndexed { i, day ->
            addView(Column(context, day, day.total / max, i + 1), LayoutParams(w, LayoutParams.MATCH_PARENT))
        }
    }

    private class Column(context: Context, val day: SleepLineChartData, val share: Float, val number: Int) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = 9 * resources.displayMetrics.scaledDensity
        }

        override fun onDraw(canvas: Canvas) {
            val labelH = paint.textSize * 1.5f
            paint.color = Color.GRAY
            canvas.drawText(number.toString(), width / 2f, height - paint.descent(), paint)
            val segments = day.sleepData ?: return
            val sum = segments.sumOf { it.subTime }.takeIf { it > 0 } ?: return
            val barH = (height - labelH) * share
            val left = width * 0.2f
            val right = width * 0.8f
            var top = height - labelH - barH
            for (s in segments) {
                val h = barH * s.subTime / sum
                paint.color = COLORS.getOrElse(s.sleepMode) { COLORS[0] }
                canvas.drawRect(left, top, right, top + h, paint)
                top += h
            }
        }
    }

    private companion object {
        val COLORS = intArrayOf(Color.parseColor("#FFFFB74D"), Color.parseColor("#FF64B5F6"), Color.parseColor("#FF3949AB"))
    }
}
