package com.dradanor.orunningplus.view.ecg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Plots ECG samples as one trace across the width, scaled to the height. The samples come as
 * text: every number in it, whatever separates them ("1,2,3", "[1, 2, 3]"). Mode 1 (details)
 * draws it on ECG paper grid lines; mode 0 draws the trace alone.
 */
class EcgShowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val tracePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * density
        color = Color.parseColor("#FFE53935")
    }
    private val gridPaint = Paint().apply { color = Color.parseColor("#33E53935") }
    private val path = Path()
    private var samples = FloatArray(0)
    private var mode = 0

    fun setData(data: String?, mode: Int) {
        samples = NUMBER.findAll(data ?: "").map { it.value.toFloat() }.toList().toFloatArray()
        this.mode = mode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (mode == 1) {
            val step = 5 * density
            var x = 0f
            while (x <= width) { canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint); x += step }
            var y = 0f
            while (y <= height) { canvas.drawLine(0f, y, width.toFloat(), y, gridPaint); y += step }
        }
        if (samples.size < 2) return
        val min = samples.minOrNull()!!
        val range = (samples.maxOrNull()!! - min).takeIf { it > 0 } ?: 1f
        val pad = tracePaint.strokeWidth
        val h = height - 2 * pad
        val dx = width / (samples.size - 1f)
        path.reset()
        samples.forEachIndexed { i, v ->
            val y = pad + h - (v - min) / range * h
            if (i == 0) path.moveTo(0f, y) else path.lineTo(i * dx, y)
        }
        canvas.drawPath(path, tracePaint)
    }

    private companion object {
        val NUMBER = Regex("-?\\d+(\\.\\d+)?")
    }
}
