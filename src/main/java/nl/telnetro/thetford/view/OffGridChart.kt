/*
 * Draws a circular progress ring: a full grey ring with an arc on top whose sweep follows
 * percentage and whose color turns to the error red while showWarning is true. Both setters
 * request a redraw only on change, and draw recomputes the arc color and geometry on every pass
 * from the current size.
 */
package nl.telnetro.thetford.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import nl.telnetro.thetford.R
import nl.telnetro.thetford.util.dpToPx

class OffGridChart: View {
    companion object {
        /**
         * Shared by every instance. It is read when each constructor sets the paint widths and
         * again in draw for the inset, so it must be set before views are built for the two to
         * agree.
         */
        var strokeWidthPx = 12f.dpToPx
    }

    var percentage: Float = 0f
        set(value) {
            val invalidate = field != value
            field = value
            if (invalidate) {
                invalidate()
            }
        }
    var showWarning: Boolean = false
        set(value) {
            val invalidate = field != value
            field = value
            if (invalidate) {
                invalidate()
            }
        }

    private val linePaint = Paint()
    private val backgroundPaint = Paint()

    constructor(context: Context) : super(context) {
        backgroundPaint.color = context.getColor(R.color.grey)
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidthPx

        linePaint.color = context.getColor(R.color.primaryColor)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = strokeWidthPx
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        backgroundPaint.color = context.getColor(R.color.grey)
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidthPx

        linePaint.color = context.getColor(R.color.primaryColor)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = strokeWidthPx
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        backgroundPaint.color = context.getColor(R.color.grey)
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = strokeWidthPx

        linePaint.color = context.getColor(R.color.primaryColor)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND
        linePaint.strokeWidth = strokeWidthPx
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // Insetting the oval by half the stroke keeps the centered stroke inside the view bounds;
        // a non-square view draws an ellipse.
        val padding = strokeWidthPx * 0.5f
        canvas.drawArc(
            padding,
            padding,
            width - padding,
            height - padding,
            0f,
            360f,
            false,
            backgroundPaint
        )

        // The color is chosen here on each draw rather than in the constructors, since showWarning
        // can change after construction.
        linePaint.color = if (showWarning) context.getColor(R.color.error_red) else context.getColor(R.color.primaryColor)
        // The arc starts at -90 degrees, the top, and sweeps clockwise; percentage 0.25 gives 90
        // degrees, ending at the right-hand side.
        canvas.drawArc(
            padding,
            padding,
            width - padding,
            height - padding,
            -90f,
            percentage * 360f,
            false,
            linePaint
        )
    }
}
