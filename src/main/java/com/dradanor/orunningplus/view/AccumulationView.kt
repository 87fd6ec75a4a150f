package com.dradanor.orunningplus.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dradanor.orunningplus.bean.BPBean
import java.util.Calendar

/**
 * A day of blood pressure: each reading is a bar from diastolic to systolic at its time of day
 * (0..24 h across the width), on a 40..200 mmHg scale, over dashed 90 and 140 mmHg lines.
 */
class AccumulationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 4 * density
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFEF5350")
    }
    private val linePaint = Paint().apply { color = Color.parseColor("#33888888") }
    /** Minute of day, diastolic, systolic per reading. */
    private var readings: List<IntArray> = emptyList()

    fun setBPData(list: List<BPBean>) {
        val c = Calendar.getInstance()
        readings = list.mapNotNull { bp ->
            val date = bp.date ?: return@mapNotNull null
            c.time = date
            intArrayOf(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE), bp.dbp, bp.sbp)
        }
        invalidate()
    }

    private fun y(mmHg: Int): Float {
        val pad = barPaint.strokeWidth
        return pad + (height - 2 * pad) * (1 - (mmHg.coerceIn(MIN, MAX) - MIN) / (MAX - MIN).toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        for (level in intArrayOf(90, 140)) canvas.drawLine(0f, y(level), width.toFloat(), y(level), linePaint)
        val pad = barPaint.strokeWidth
        for ((minute, dbp, sbp) in readings) {
            val x = pad + (width - 2 * pad) * minute / (24 * 60f)
            canvas.drawLine(x, y(dbp), x, y(sbp), barPaint)
        }
    }

    private companion object {
        const val MIN = 40
        const val MAX = 200
    }
}
