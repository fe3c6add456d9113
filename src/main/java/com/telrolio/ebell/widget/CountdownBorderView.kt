/*
 * A view that strokes a rounded-rectangle outline whose visible length is proportional to
 * `progress`, colored by the progress band. Size, stroke width or corner radius changes rebuild
 * `fullPath` and cache its length in `pathMeasure`. `onDraw` then cuts a piece of that length out
 * of the cached path through `drawSegment`. The piece starts at `startOffsetPercent` and runs in
 * the chosen direction, wrapping past the path's origin when needed. `rebuildPath` must have run
 * with a non-zero size before anything is drawn, because `totalPathLength` stays 0 until then.
 */
package com.telrolio.ebell.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.telrolio.ebell.R

/**
 * A custom view that draws a shrinking border with three fixed colors chosen by the remaining progress:
 *
 * - 20% to 100%: start color
 * - 10% to 20%: middle color
 * - below 10%: end color
 *
 * XML attributes:
 *
 * - cbv_borderWidth
 * - cbv_cornerRadius
 * - cbv_startColor
 * - cbv_middleColor
 * - cbv_endColor
 * - cbv_startOffsetPercent
 * - cbv_clockwise
 */
class CountdownBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val fullPath = Path()
    private val drawPath = Path()
    private val rectF = RectF()
    private val pathMeasure = PathMeasure()

    /**
     * Length of `fullPath` in pixels, refreshed by `rebuildPath`; 0 means nothing has been
     * measured yet and drawing is skipped.
     */
    private var totalPathLength = 0f

    /**
     * Remaining progress from 0.0 to 1.0.
     *
     * When progress decreases, the visible border length shrinks.
     */
    var progress: Float = DEFAULT_PROGRESS
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /**
     * Border line width in pixels.
     */
    var borderWidth: Float = dp(1f)
        set(value) {
            field = value
            // Property initializers assign the backing field without calling this setter, which is
            // why `init` sets the stroke width once on its own.
            borderPaint.strokeWidth = value
            rebuildPath()
            invalidate()
        }

    /**
     * The radius used for the rounded rectangle corners in pixels.
     */
    var cornerRadius: Float = dp(16f)
        set(value) {
            field = value
            rebuildPath()
            invalidate()
        }

    /**
     * Starting position as a percent of the border path, from 0.0 to 1.0.
     */
    var startOffsetPercent: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    /**
     * Whether the remaining border grows from the start offset clockwise.
     */
    var clockwise: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    var startColor: Int = Color.parseColor("#04D252")
        set(value) {
            field = value
            invalidate()
        }

    var middleColor: Int = Color.parseColor("#FF8500")
        set(value) {
            field = value
            invalidate()
        }

    var endColor: Int = Color.parseColor("#F23530")
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Each assignment below goes through a setter; path rebuilds do nothing here because the view
     * has no size yet.
     */
    init {
        borderPaint.strokeWidth = borderWidth

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CountdownBorderView)

            borderWidth = typedArray.getDimension(
                R.styleable.CountdownBorderView_cbv_borderWidth,
                borderWidth
            )

            cornerRadius = typedArray.getDimension(
                R.styleable.CountdownBorderView_cbv_cornerRadius,
                cornerRadius
            )

            startColor = typedArray.getColor(
                R.styleable.CountdownBorderView_cbv_startColor,
                startColor
            )

            middleColor = typedArray.getColor(
                R.styleable.CountdownBorderView_cbv_middleColor,
                middleColor
            )

            endColor = typedArray.getColor(
                R.styleable.CountdownBorderView_cbv_endColor,
                endColor
            )

            startOffsetPercent = typedArray.getFloat(
                R.styleable.CountdownBorderView_cbv_startOffsetPercent,
                startOffsetPercent
            ).coerceIn(0f, 1f)

            clockwise = typedArray.getBoolean(
                R.styleable.CountdownBorderView_cbv_clockwise,
                clockwise
            )

            typedArray.recycle()
        }
    }

    /**
     * `rebuildPath` returns early while the size is zero, so calling it both here and on size
     * change keeps the path matching whichever size is current.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rebuildPath()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildPath()
    }

    /**
     * Distance 0 of the rebuilt path lies at the middle of the top-left corner, and distance grows
     * left to right along the top edge, which is clockwise on screen.
     */
    private fun rebuildPath() {
        if (width <= 0 || height <= 0) {
            return
        }

        // The rectangle is inset by half the stroke so the stroke stays inside the view; for
        // example, a 2px border on a 100x40 view gives the rectangle 1..99 by 1..39.
        val halfStroke = borderWidth / 2f
        rectF.set(
            halfStroke,
            halfStroke,
            width - halfStroke,
            height - halfStroke
        )

        // The radius is capped at half the smaller side, so the arcs never overlap; with that
        // 98x38 rectangle, a radius of 30 becomes 19.
        val safeRadius = cornerRadius
            .coerceAtMost(rectF.width() / 2f)
            .coerceAtMost(rectF.height() / 2f)

        fullPath.reset()

        if (safeRadius <= 0f) {
            fullPath.addRect(rectF, Path.Direction.CW)
        } else {
            val left = rectF.left
            val top = rectF.top
            val right = rectF.right
            val bottom = rectF.bottom

            val arcRectTopLeft = RectF(left, top, left + safeRadius * 2, top + safeRadius * 2)
            val arcRectTopRight = RectF(right - safeRadius * 2, top, right, top + safeRadius * 2)
            val arcRectBottomRight = RectF(
                right - safeRadius * 2,
                bottom - safeRadius * 2,
                right,
                bottom
            )
            val arcRectBottomLeft = RectF(left, bottom - safeRadius * 2, left + safeRadius * 2, bottom)

            // Start at the 225-degree point of the top-left arc.
            fullPath.moveTo(
                left + safeRadius + (0.70710677f * safeRadius * -1f),
                top + safeRadius + (0.70710677f * safeRadius * -1f)
            )

            // Top-left corner: 225 degrees to 270 degrees.
            fullPath.arcTo(arcRectTopLeft, 225f, 45f, false)

            // Top edge.
            fullPath.lineTo(right - safeRadius, top)

            // Top-right corner: 270 degrees to 360 degrees.
            fullPath.arcTo(arcRectTopRight, 270f, 90f, false)

            // Right edge.
            fullPath.lineTo(right, bottom - safeRadius)

            // Bottom-right corner: 0 degrees to 90 degrees.
            fullPath.arcTo(arcRectBottomRight, 0f, 90f, false)

            // Bottom edge.
            fullPath.lineTo(left + safeRadius, bottom)

            // Bottom-left corner: 90 degrees to 180 degrees.
            fullPath.arcTo(arcRectBottomLeft, 90f, 90f, false)

            // Left edge.
            fullPath.lineTo(left, top + safeRadius)

            // Top-left half-corner: 180 degrees to 225 degrees.
            fullPath.arcTo(arcRectTopLeft, 180f, 45f, false)

            fullPath.close()
        }

        // `forceClosed` is true, so the length includes the closing segment, and `getSegment`
        // later works on this same measure.
        pathMeasure.setPath(fullPath, true)
        totalPathLength = pathMeasure.length
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (totalPathLength <= 0f || progress <= 0f) {
            return
        }

        // For example, a path length of 400 at progress 0.5 gives 200 pixels of visible border.
        val visibleLength = totalPathLength * progress

        if (visibleLength <= 0f) {
            return
        }

        borderPaint.color = getCurrentColor(progress)

        drawSegment(drawPath, visibleLength)
        canvas.drawPath(drawPath, borderPaint)
    }

    private fun drawSegment(outPath: Path, visibleLength: Float) {
        outPath.reset()

        if (totalPathLength <= 0f) {
            return
        }

        // A full-length segment would reduce to zero length after wrapping, so the whole path is
        // used instead.
        if (visibleLength >= totalPathLength) {
            outPath.addPath(fullPath)
            return
        }

        // A `startOffsetPercent` of 1.0 gives `start` equal to the full length, which normalizes
        // to 0, the same as 0.0.
        val start = totalPathLength * startOffsetPercent
        val end = if (clockwise) {
            start + visibleLength
        } else {
            start - visibleLength
        }

        // The counter-clockwise case is drawn forward from `end` to `start`. With length 100,
        // start 10 and visible 30, `end` is -20, which normalizes to 80, so the piece runs 80→10
        // across the origin.
        if (clockwise) {
            appendSegmentWrap(outPath, start, end)
        } else {
            appendSegmentWrap(outPath, normalizeDistance(end), start)
        }
    }

    /**
     * Both distances are normalized first. When the end falls before the start, the segment is
     * split at the origin into start→length and 0→end. For example, 90→20 on a length-100 path
     * becomes 90..100 plus 0..20. Each piece starts with its own moveTo.
     */
    private fun appendSegmentWrap(outPath: Path, start: Float, end: Float) {
        val startDistance = normalizeDistance(start)
        val endDistance = normalizeDistance(end)

        if (startDistance <= endDistance) {
            pathMeasure.getSegment(startDistance, endDistance, outPath, true)
        } else {
            pathMeasure.getSegment(startDistance, totalPathLength, outPath, true)
            pathMeasure.getSegment(0f, endDistance, outPath, true)
        }
    }

    private fun normalizeDistance(value: Float): Float {
        if (totalPathLength <= 0f) {
            return 0f
        }

        // Kotlin's `%` keeps the sign of the dividend, so -20 % 100 is -20, and the correction
        // below turns it into 80.
        var result = value % totalPathLength

        if (result < 0f) {
            result += totalPathLength
        }

        return result
    }

    /**
     * The bounds are inclusive: exactly 0.2 still uses `startColor`, 0.15 uses `middleColor`, and
     * anything below 0.1 uses `endColor`.
     */
    private fun getCurrentColor(progress: Float): Int {
        return when {
            progress >= 0.2f -> startColor
            progress >= 0.1f -> middleColor
            else -> endColor
        }
    }

    fun resetProgress() {
        progress = DEFAULT_PROGRESS
        invalidate()
    }

    fun clearProgress() {
        progress = 0f
        invalidate()
    }

    /**
     * The progress is the remaining fraction of the total; for example, 15000 of 60000 ms gives
     * 0.25, which draws in `startColor`. A remainder above the total is clamped to 1, and a
     * non-positive total empties the border.
     */
    fun bindRemainMillis(remainMillis: Long, totalMillis: Long) {
        if (totalMillis <= 0L) {
            clearProgress()
            return
        }

        progress = (remainMillis.toFloat() / totalMillis.toFloat()).coerceIn(0f, 1f)
    }

    fun setColors(startColor: Int, middleColor: Int, endColor: Int) {
        this.startColor = startColor
        this.middleColor = middleColor
        this.endColor = endColor
        invalidate()
    }

    /**
     * Both setters rebuild the path, so it is rebuilt twice, and `borderWidth` is applied before
     * the radius is clamped.
     */
    fun setBorderStyle(borderWidth: Float, cornerRadius: Float) {
        this.borderWidth = borderWidth
        this.cornerRadius = cornerRadius
    }

    fun setDirection(startOffsetPercent: Float, clockwise: Boolean) {
        this.startOffsetPercent = startOffsetPercent.coerceIn(0f, 1f)
        this.clockwise = clockwise
        invalidate()
    }

    /**
     * Converts density-independent units to pixels with the display density; for example, 16 at
     * density 2.0 gives 32.
     */
    private fun dp(value: Float): Float {
        return value * resources.displayMetrics.density
    }

    companion object {
        private const val DEFAULT_PROGRESS = 1f
    }
}
