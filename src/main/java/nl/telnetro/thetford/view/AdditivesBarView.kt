/*
 * Draws a round indicator dot at the left edge and, only while present is true, a horizontal
 * rounded track with a fill whose length follows percentage. The setters of percentage and present
 * request a redraw, and draw reads both, plus the current size, to place every shape on each pass.
 * All three constructors set the same paint styles. The two that take XML attributes then call
 * readAttrs, which sets the bar and indicator colors; it must run after the setup, or the setup's
 * indicator color would replace the XML one.
 */
package nl.telnetro.thetford.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import nl.telnetro.thetford.C
import nl.telnetro.thetford.R

class AdditivesBarView : View {
    var percentage: Float = 0f
        set(value) {
            // Compared before assigning, so a redraw is requested only when the value actually
            // changes; setting the same value again does nothing.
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

    private val backgroundPaint = Paint()
    private val barPaint = Paint()
    private val warningBarPaint = Paint()
    private val indicatorColorPaint = Paint()

    constructor(context: Context) : super(context) {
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

        indicatorColorPaint.color = context.getColor(R.color.primaryColor)
        indicatorColorPaint.isAntiAlias = true
        indicatorColorPaint.style = Paint.Style.FILL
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

        indicatorColorPaint.color = context.getColor(R.color.primaryColor)
        indicatorColorPaint.isAntiAlias = true
        indicatorColorPaint.style = Paint.Style.FILL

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

        indicatorColorPaint.color = context.getColor(R.color.primaryColor)
        indicatorColorPaint.isAntiAlias = true
        indicatorColorPaint.style = Paint.Style.FILL

        readAttrs(context, attrs)
    }

    private fun readAttrs(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            // Colors are read from the AdditivesBarView styleable, and each missing color falls
            // back to the primary color. The array is recycled only after both values are read.
            val a = context.obtainStyledAttributes(attrs, R.styleable.AdditivesBarView)

            barPaint.color = a.getColor(R.styleable.AdditivesBarView_barColor, context.getColor(R.color.primaryColor))
            indicatorColorPaint.color =
                a.getColor(
                    R.styleable.AdditivesBarView_indicatorColor,
                    context.getColor(R.color.primaryColor)
                )

            a.recycle()
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        // The stroke width equals the view height, so each line fills the height and its round
        // caps reach radius past each end point.
        val radius = height * 0.5f
        barPaint.strokeWidth = height.toFloat()
        warningBarPaint.strokeWidth = height.toFloat()
        backgroundPaint.strokeWidth = height.toFloat()

        // The dot spans x from 0 to height. Starting the track at twice the height puts its
        // rounded left end at 1.5 times the height, leaving half the height free after the dot.
        // endX keeps the right cap inside the view.
        val startX = height * 2.0f
        val endX = width - radius
        // percentage is used as a fraction of the track: with height 10 and width 100, radius is
        // 5, startX 20 and endX 95, so 0.5 gives 20 + 75 × 0.5 = 57.5.
        val xRelativeToPercentage = startX + ((endX - startX) * percentage)

        // The dot is drawn whether or not present is set.
        canvas.drawCircle(radius, radius, radius, indicatorColorPaint)
        if (present) {
            canvas.drawLine(startX, radius, endX, radius, backgroundPaint)
            // The warning paint is chosen when percentage is at or below
            // C.WARNING_ADDITIVES_PERCENTAGE, so that threshold is compared on the same fraction
            // scale as percentage.
            canvas.drawLine(
                startX,
                radius,
                xRelativeToPercentage,
                radius,
                if (percentage <= C.WARNING_ADDITIVES_PERCENTAGE) warningBarPaint else barPaint
            )
        }
    }
}
