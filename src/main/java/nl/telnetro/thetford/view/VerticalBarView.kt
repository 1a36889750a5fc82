/*
 * Draws a vertical rounded bar that fills upward from the bottom: a grey track over the full
 * height and, on top of it, a fill whose height follows percentage while present is true. Each of
 * the three setters requests a redraw only when its value changes. The fill uses the warning paint
 * whenever showWarning is set, whatever the percentage; otherwise it uses barPaint, whose color
 * readAttrs may set from XML.
 */
package nl.telnetro.thetford.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import nl.telnetro.thetford.R

class VerticalBarView : View {
    var percentage: Float = 0f
        set(value) {
            // Checked before assignment, so repeated equal values cause no redraw.
            val invalidate = field != value
            field = value
            if (invalidate) {
                invalidate()
            }
        }
    var present: Boolean = false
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

    private val backgroundPaint = Paint()
    /**
     * Its color comes from readAttrs, or is the primary color for a view built in code.
     */
    private val barPaint = Paint()
    private val warningBarPaint = Paint()

    constructor(context: Context) : super(context) {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeCap = Paint.Cap.ROUND
        backgroundPaint.color = context.getColor(R.color.grey)

        barPaint.isAntiAlias = true
        barPaint.style = Paint.Style.STROKE
        barPaint.strokeCap = Paint.Cap.ROUND
        barPaint.color = context.getColor(R.color.primaryColor)

        warningBarPaint.isAntiAlias = true
        warningBarPaint.style = Paint.Style.STROKE
        warningBarPaint.strokeCap = Paint.Cap.ROUND
        warningBarPaint.color = context.getColor(R.color.error_red)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeCap = Paint.Cap.ROUND
        backgroundPaint.color = context.getColor(R.color.grey)

        barPaint.isAntiAlias = true
        barPaint.style = Paint.Style.STROKE
        barPaint.strokeCap = Paint.Cap.ROUND

        warningBarPaint.isAntiAlias = true
        warningBarPaint.style = Paint.Style.STROKE
        warningBarPaint.strokeCap = Paint.Cap.ROUND
        warningBarPaint.color = context.getColor(R.color.error_red)

        readAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        backgroundPaint.isAntiAlias = true
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeCap = Paint.Cap.ROUND
        backgroundPaint.color = context.getColor(R.color.grey)

        barPaint.isAntiAlias = true
        barPaint.style = Paint.Style.STROKE
        barPaint.strokeCap = Paint.Cap.ROUND

        warningBarPaint.isAntiAlias = true
        warningBarPaint.style = Paint.Style.STROKE
        warningBarPaint.strokeCap = Paint.Cap.ROUND
        warningBarPaint.color = context.getColor(R.color.error_red)

        readAttrs(context, attrs)
    }

    private fun readAttrs(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.VerticalBarView)

            // A missing barColor attribute falls back to the primary color, matching the
            // constructor without attributes.
            barPaint.color = a.getColor(R.styleable.VerticalBarView_barColor, context.getColor(R.color.primaryColor))

            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // The stroke width equals the view width, so the round caps extend radius above and below
        // each end point; the track ends are inset by radius to keep the caps inside the view.
        val radius = width * 0.5f
        barPaint.strokeWidth = width.toFloat()
        warningBarPaint.strokeWidth = width.toFloat()
        backgroundPaint.strokeWidth = width.toFloat()

        val startY = height - radius

        // The fill top moves from startY up toward radius: height 100 and width 10 give radius 5
        // and startY 95, and percentage 0.4 gives 95 − 90 × 0.4 = 59. When present is false, endY
        // equals startY, leaving a zero-length fill.
        val endY = startY - ((startY - radius) * if (present) { percentage } else { 0f })

        canvas.drawLine(
            radius,
            radius,
            radius,
            height - radius,
            backgroundPaint
        )

        // The fill is drawn after the track, so it covers the lower part of it.
        canvas.drawLine(
            radius,
            endY,
            radius,
            height - radius,
            if (showWarning) warningBarPaint else barPaint
        )
    }
}
