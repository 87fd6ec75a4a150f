package com.dradanor.orunningplus.view.Progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A ring filled clockwise from the top to a fraction (0..1), coloured from the start to the end
 * colour, with an icon above a centre text and a smaller bottom text. Until setPercent is called
 * the ring is full.
 */
class ProgressCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * density
        color = Color.parseColor("#22888888")
    }
    private val arcPaint = Paint(trackPaint).apply { strokeCap = Paint.Cap.ROUND }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 18 * resources.displayMetrics.scaledDensity
        isFakeBoldText = true
    }
    private val bottomPaint = Paint(centerPaint).apply {
        textSize = 11 * resources.displayMetrics.scaledDensity
        isFakeBoldText = false
    }
    private val format = DecimalFormat("0.0#", DecimalFormatSymbols(Locale.US))
    private val rect = RectF()
    private val matrix = Matrix()
    private var percent = 1f
    private var startColor = Color.parseColor("#FF1E88E5")
    private var endColor = startColor
    private var centerStr = ""
    private var bottomStr = ""
    private var icon: Drawable? = null

    fun setPercent(percent: Float) {
        this.percent = if (percent.isNaN()) 0f else percent.coerceIn(0f, 1f)
        invalidate()
    }

    fun setCenterStr(str: String?) {
        centerStr = str ?: ""
        invalidate()
    }

    fun setCenterInt(value: Int) = setCenterStr(value.toString())

    fun setCenterFloat(value: Float) = setCenterStr(format.format(value))

    fun setCenterAndBottomStr(center: String?, bottom: String?) {
        bottomStr = bottom ?: ""
        setCenterStr(center)
    }

    fun setIconAndColor(iconRes: Int, color: Int) {
        icon = ContextCompat.getDrawable(context, iconRes)
        setDefaultColor(color)
    }

    /** One colour for the whole ring. */
    fun setDefaultColor(color: Int) {
        startColor = color
        setEndColor(color)
    }

    fun setStartColor(color: Int) {
        startColor = color
        invalidate()
    }

    fun setEndColor(color: Int) {
        endColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val half = trackPaint.strokeWidth / 2
        val size = minOf(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        rect.set(cx - size / 2 + half, cy - size / 2 + half, cx + size / 2 - half, cy + size / 2 - half)
        canvas.drawArc(rect, 0f, 360f, false, trackPaint)
        arcPaint.shader = SweepGradient(cx, cy, startColor, endColor).also {
            matrix.setRotate(-90f, cx, cy)
            it.setLocalMatrix(matrix)
        }
        canvas.drawArc(rect, -90f, 360f * percent, false, arcPaint)
        centerPaint.color = endColor
        bottomPaint.color = endColor
        icon?.let {
            val s = (size / 5).toInt()
            val top = (cy - size / 4 - s / 2).toInt()
            it.setBounds((cx - s / 2).toInt(), top, (cx + s / 2).toInt(), top + s)
            it.draw(canvas)
        }
        canvas.drawText(centerStr, cx, cy - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint)
        canvas.drawText(bottomStr, cx, cy + size / 4, bottomPaint)
    }
}
