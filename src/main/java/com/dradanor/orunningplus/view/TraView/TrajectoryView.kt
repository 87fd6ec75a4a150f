package com.dradanor.orunningplus.view.TraView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.google.android.gms.maps.model.LatLng

/**
 * Draws a route as a line fitted into the view (north up, same scale both ways), with a green
 * start dot and a red end dot.
 */
class TrajectoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        strokeJoin = Paint.Join.ROUND
        color = Color.parseColor("#FF1E88E5")
    }
    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var points: List<LatLng> = emptyList()

    fun setLocationList(list: List<LatLng>) {
        points = ArrayList(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (points.isEmpty()) return
        val minLat = points.minOf { it.latitude }
        val maxLat = points.maxOf { it.latitude }
        val minLng = points.minOf { it.longitude }
        val maxLng = points.maxOf { it.longitude }
        val pad = 6 * density
        val w = width - 2 * pad
        val h = height - 2 * pad
        val span = maxOf(maxLat - minLat, maxLng - minLng).takeIf { it > 0 } ?: 1.0
        val scale = minOf(w, h) / span
        // Centre the route in the view.
        val ox = pad + (w - (maxLng - minLng) * scale) / 2
        val oy = pad + (h - (maxLat - minLat) * scale) / 2
        fun x(p: LatLng) = (ox + (p.longitude - minLng) * scale).toFloat()
        fun y(p: LatLng) = (oy + (maxLat - p.latitude) * scale).toFloat()
        path.reset()
        points.forEachIndexed { i, p -> if (i == 0) path.moveTo(x(p), y(p)) else path.lineTo(x(p), y(p)) }
        canvas.drawPath(path, linePaint)
        dotPaint.color = Color.parseColor("#FF43A047")
        canvas.drawCircle(x(points.first()), y(points.first()), 3 * density, dotPaint)
        dotPaint.color = Color.parseColor("#FFE53935")
        canvas.drawCircle(x(points.last()), y(points.last()), 3 * density, dotPaint)
    }
}
