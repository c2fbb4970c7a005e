// Stand-in for PatternLockerView of the PatternLocker library (com.github.ihsg:PatternLocker),
// because that library is not served. A 3 x 3 grid of dots; a pattern drawn by touch across the
// dots is reported to one OnPatternChangeListener as the indices of the hit dots (0..8, row by row).
package com.github.ihsg.patternlocker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.min

/** Draws the lines that join the hit dots (and the last dot to the finger while drawing). */
interface ILinkedLineView {
    fun draw(canvas: Canvas, points: List<PointF>, color: Int)
}

/** Draws one hit dot. */
interface IHitCellView {
    fun draw(canvas: Canvas, center: PointF, radius: Float, color: Int)
}

class PatternLockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Error state: while set, the hit dots and the lines are drawn in the error colour. Cleared
     * with the pattern.
     */
    @JvmField
    var j: Boolean = false

    private var normalColor = Color.LTGRAY
    private var hitColor = Color.parseColor("#FF2962FF")
    private val errorColor = Color.parseColor("#FFE53935")

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var linkedLineView: ILinkedLineView? = object : ILinkedLineView {
        override fun draw(canvas: Canvas, points: List<PointF>, color: Int) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 4 * resources.displayMetrics.density
            paint.color = color
            for (i in 1 until points.size) {
                canvas.drawLine(points[i - 1].x, points[i - 1].y, points[i].x, points[i].y, paint)
            }
        }
    }
    private var hitCellView: IHitCellView? = object : IHitCellView {
        override fun draw(canvas: Canvas, center: PointF, radius: Float, color: Int) {
            paint.style = Paint.Style.FILL
            paint.color = color
            paint.alpha = 60
            canvas.drawCircle(center.x, center.y, radius, paint)
            paint.alpha = 255
            canvas.drawCircle(center.x, center.y, radius * 0.3f, paint)
        }
    }

    private var listener: OnPatternChangeListener? = null
    private val cells = ArrayList<PointF>()
    private var cellRadius = 0f
    private val hitList = ArrayList<Int>()
    private var touching = false
    private val finger = PointF()

    // A completed pattern stays on screen for a moment, then clears itself.
    private val autoClear = Runnable {
        resetState()
        listener?.onClear(this)
    }

    fun setOnPatternChangedListener(listener: OnPatternChangeListener?) {
        this.listener = listener
    }

    fun setHitColor(color: Int) {
        hitColor = color
        invalidate()
    }

    fun setNormalColor(color: Int) {
        normalColor = color
        invalidate()
    }

    /** null draws no lines (an invisible pattern). */
    fun setLinkedLineView(view: ILinkedLineView?) {
        linkedLineView = view
        invalidate()
    }

    /** null draws hit dots like the others. */
    fun setHitCellView(view: IHitCellView?) {
        hitCellView = view
        invalidate()
    }

    /** Clears the pattern and the error state, and tells the listener. */
    fun clearPattern() {
        resetState()
        listener?.onClear(this)
    }

    /** Clears the pattern and the error state without telling the listener. */
    fun b() {
        resetState()
    }

    private fun resetState() {
        removeCallbacks(autoClear)
        hitList.clear()
        touching = false
        j = false
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fallback = (240 * resources.displayMetrics.density).toInt()
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) fallback
        else MeasureSpec.getSize(widthMeasureSpec)
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) fallback
        else MeasureSpec.getSize(heightMeasureSpec)
        val side = min(width, height)
        setMeasuredDimension(side, side)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val step = min(w, h) / 3f
        cellRadius = step * 0.3f
        cells.clear()
        for (row in 0 until 3) {
            for (col in 0 until 3) {
                cells.add(PointF(step * col + step / 2, step * row + step / 2))
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cells.isEmpty()) return
        val color = if (j) errorColor else hitColor
        linkedLineView?.let { lines ->
            val points = hitList.map { cells[it] }.toMutableList()
            if (touching && points.isNotEmpty()) points.add(PointF(finger.x, finger.y))
            lines.draw(canvas, points, color)
        }
        paint.style = Paint.Style.FILL
        for ((index, center) in cells.withIndex()) {
            val hitCell = hitCellView
            if (hitCell != null && index in hitList) {
                hitCell.draw(canvas, center, cellRadius, color)
            } else {
                paint.color = normalColor
                canvas.drawCircle(center.x, center.y, cellRadius * 0.3f, paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || cells.isEmpty()) return false
        finger.set(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                resetState()
                touching = true
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStart(this)
                hitAt(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> hitAt(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                hitAt(event.x, event.y)
                touching = false
                if (hitList.isEmpty()) {
                    resetState()
                } else {
                    // Posted first, so a listener that clears the view at once also drops it.
                    postDelayed(autoClear, 1000)
                    listener?.onComplete(this, ArrayList(hitList))
                }
            }
            MotionEvent.ACTION_CANCEL -> resetState()
        }
        invalidate()
        return true
    }

    private fun hitAt(x: Float, y: Float) {
        for ((index, center) in cells.withIndex()) {
            // A touch counts a little beyond the drawn ring, so a finger need not hit it exactly.
            if (index !in hitList && hypot(x - center.x, y - center.y) <= cellRadius * 1.4f) {
                hitList.add(index)
                listener?.onChange(this, ArrayList(hitList))
                return
            }
        }
    }
}
