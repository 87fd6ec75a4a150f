package com.dradanor.orunningplus.view.WheelView.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * A vertical wheel of the adapter's items. Dragging turns it, on release it settles on the item
 * nearest the middle and tells the listener that item's index. The middle item sits between two
 * divider lines, in the centre colour, followed by the label.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    enum class DividerType { FILL, WRAP }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 18 * resources.displayMetrics.scaledDensity
    }
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFD5D5D5")
        strokeWidth = resources.displayMetrics.density
    }
    private var adapter: ArrayWheelAdapter<*>? = null
    private var listener: OnItemSelectedListener? = null
    private var currentItem = 0
    /** Turn of the wheel in items; currentItem plus the part of a drag not yet settled. */
    private var position = 0f
    private var cyclic = true
    private var centerLabel = true
    private var label: String? = null
    private var textXOffset = 0
    private var lineSpacing = 1.6f
    private var dividerType = DividerType.FILL
    private var textColorCenter = Color.parseColor("#FF2A2A2A")
    private val textColorOut = Color.parseColor("#FFA8A8A8")
    private var lastY = 0f
    private var velocity: VelocityTracker? = null
    private var animator: ValueAnimator? = null

    private val itemHeight: Float get() = (textPaint.descent() - textPaint.ascent()) * lineSpacing

    private val count: Int get() = adapter?.getItemsCount() ?: 0

    fun setAdapter(adapter: ArrayWheelAdapter<*>?) {
        this.adapter = adapter
        setCurrentItem(currentItem)
    }

    /** Kept as given while there is no adapter; clamped to the items once there is one. */
    fun setCurrentItem(index: Int) {
        animator?.cancel()
        currentItem = if (adapter == null) index else index.coerceIn(0, maxOf(count - 1, 0))
        position = currentItem.toFloat()
        invalidate()
    }

    fun getCurrentItem(): Int = currentItem

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        this.listener = listener
    }

    fun setCyclic(cyclic: Boolean) {
        this.cyclic = cyclic
        invalidate()
    }

    fun setLabel(label: String?) {
        this.label = label
        invalidate()
    }

    /** false puts the label after every item, not only the middle one. */
    fun isCenterLabel(centerLabel: Boolean) {
        this.centerLabel = centerLabel
        invalidate()
    }

    /** Shifts the text right by this many pixels (left if negative). */
    fun setTextXOffset(offset: Int) {
        textXOffset = offset
        invalidate()
    }

    /** Row height as a multiple of the text height. */
    fun setLineSpacingMultiplier(multiplier: Float) {
        lineSpacing = multiplier.coerceAtLeast(1f)
        requestLayout()
        invalidate()
    }

    fun setDividerType(type: DividerType) {
        dividerType = type
        invalidate()
    }

    fun setTextColorCenter(color: Int) {
        textColorCenter = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((itemHeight * VISIBLE).toInt(), heightMeasureSpec))
    }

    private fun textOf(index: Int): String? {
        val n = count
        if (n == 0) return null
        val i = if (cyclic) Math.floorMod(index, n) else index
        if (i !in 0 until n) return null
        val text = adapter?.getItem(i)?.toString() ?: ""
        return if (!centerLabel && label != null) text + label else text
    }

    override fun onDraw(canvas: Canvas) {
        val h = itemHeight
        val cy = height / 2f
        val cx = width / 2f + textXOffset
        val base = floor(position).toInt()
        val frac = position - base
        val baseline = -(textPaint.descent() + textPaint.ascent()) / 2
        for (k in -VISIBLE / 2 - 1..VISIBLE / 2 + 1) {
            val text = textOf(base + k) ?: continue
            val y = cy + (k - frac) * h
            val middle = Math.abs(y - cy) < h / 2
            textPaint.color = if (middle) textColorCenter else textColorOut
            canvas.drawText(text, cx, y + baseline, textPaint)
            if (middle && centerLabel && label != null) {
                textPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(label!!, cx + textPaint.measureText(text) / 2 + 4 * resources.displayMetrics.density, y + baseline, textPaint)
                textPaint.textAlign = Paint.Align.CENTER
            }
        }
        var left = 0f
        var right = width.toFloat()
        if (dividerType == DividerType.WRAP) {
            val w = textPaint.measureText(textOf(currentItem) ?: "") / 2 + h / 2
            left = cx - w
            right = cx + w
        }
        canvas.drawLine(left, cy - h / 2, right, cy - h / 2, dividerPaint)
        canvas.drawLine(left, cy + h / 2, right, cy + h / 2, dividerPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (count == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                animator?.cancel()
                parent?.requestDisallowInterceptTouchEvent(true)
                velocity = VelocityTracker.obtain()
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                position = clamp(position + (lastY - event.y) / itemHeight)
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocity?.computeCurrentVelocity(1000)
                val fling = -(velocity?.yVelocity ?: 0f) / itemHeight * 0.3f
                velocity?.recycle()
                velocity = null
                settle(clamp(position + fling).roundToInt())
            }
        }
        velocity?.addMovement(event)
        return true
    }

    private fun clamp(p: Float): Float = if (cyclic) p else p.coerceIn(0f, (count - 1).toFloat())

    private fun settle(target: Int) {
        animator = ValueAnimator.ofFloat(position, target.toFloat()).apply {
            duration = 200
            addUpdateListener {
                position = it.animatedValue as Float
                invalidate()
            }
            start()
        }
        val index = if (cyclic) Math.floorMod(target, count) else target
        currentItem = index
        // The animation ends on the same item; position is kept in [0, count) for cyclic wheels.
        animator?.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                position = index.toFloat()
                invalidate()
            }
        })
        listener?.onItemSelected(index)
    }

    private companion object {
        const val VISIBLE = 7
    }
}
