package com.dradanor.orunningplus.view.Progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A low-to-high level bar (blue, green, red) with a pointer under the current value, given in
 * percent of the bar (0..100). Blood pressure shows a span from diastolic to systolic on a
 * 0..200 mmHg scale.
 */
class LevelProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val spanPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#66FFFFFF") }
    private val rect = RectF()
    private val path = Path()
    private var marks = intArrayOf()

    fun setCurrX(percent: Int) {
        marks = intArrayOf(percent.coerceIn(0, 100))
        invalidate()
    }

    fun setCurrXBP(dbp: Int, sbp: Int) {
        marks = intArrayOf((dbp / 2).coerceIn(0, 100), (sbp / 2).coerceIn(0, 100))
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((20 * density).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val barH = height / 2f
        val pad = barH / 2
        val w = width - 2 * pad
        rect.set(pad, 0f, pad + w, barH)
        barPaint.shader = LinearGradient(rect.left, 0f, rect.right, 0f,
            intArrayOf(Color.parseColor("#FF42A5F5"), Color.parseColor("#FF66BB6A"), Color.parseColor("#FFEF5350")), null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, barH / 2, barH / 2, barPaint)
        if (marks.size == 2) {
            canvas.drawRect(pad + w * marks[0] / 100f, 0f, pad + w * marks[1] / 100f, barH, spanPaint)
        }
        for (m in marks) {
            val x = pad + w * m / 100f
            path.reset()
            path.moveTo(x, barH)
            path.lineTo(x - pad, height.toFloat())
            path.lineTo(x + pad, height.toFloat())
            path.close()
            canvas.drawPath(path, markPaint)
        }
    }
}
