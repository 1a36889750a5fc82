/*
 * Draws a page indicator: a filled dot at the selected page's position on a horizontal rounded
 * line, with the line cut back around the dot. The page count can be set in code or from XML, and
 * any set of it requests a redraw. The selected index comes only from XML attributes through
 * readAttrs. onDraw picks one of three layouts: the first page, the last page, or any page
 * between.
 */
package nl.telnetro.thetford.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import nl.telnetro.thetford.R
import nl.telnetro.thetford.util.dpToPx

class OnboardingProgressView : View {
    /**
     * This setter redraws even when the value is unchanged.
     */
    var numberPages: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    private var selectedPageIndex: Int = 0

    private val linePaint = Paint()
    private val indicatorPaint = Paint()

    private val paddingBetweenLineIndicator = 12.dpToPx

    constructor(context: Context) : super(context) {
        linePaint.color = context.getColor(R.color.grey)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND

        indicatorPaint.color = context.getColor(R.color.primaryColor)
        indicatorPaint.isAntiAlias = true
        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.strokeWidth = 4f.dpToPx
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        linePaint.color = context.getColor(R.color.grey)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND

        indicatorPaint.color = context.getColor(R.color.primaryColor)
        indicatorPaint.isAntiAlias = true
        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.strokeWidth = 4f.dpToPx

        readAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        linePaint.color = context.getColor(R.color.grey)
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeCap = Paint.Cap.ROUND

        indicatorPaint.color = context.getColor(R.color.primaryColor)
        indicatorPaint.isAntiAlias = true
        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.strokeWidth = 4f.dpToPx

        readAttrs(context, attrs)
    }

    private fun readAttrs(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.OnboardingProgressView
            )

            // Both values default to 0 when the attribute is absent, which leaves the view blank
            // because onDraw returns early for zero pages.
            numberPages = a.getInt(R.styleable.OnboardingProgressView_numberPages, 0)
            selectedPageIndex = a.getInt(R.styleable.OnboardingProgressView_selectedPageIndex, 0)

            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (numberPages == 0) {
            return
        }

        linePaint.strokeWidth = height.toFloat()

        val radius = height / 2.0f

        // Runs from 0 for the first page to 1 for the last. For example, 4 pages with index 2
        // gives 2/3; a single page is the first.
        val selectedPart: Float = if (numberPages > 1) selectedPageIndex.toFloat() / (numberPages - 1) else 0f
        // The dot center runs from radius to width minus radius: width 200, height 10, four pages
        // and index 2 give 2/3 × 190 + 5 ≈ 131.7.
        val indicatorEndPositionCenter: Float = (selectedPart * (width - (radius * 2))) + radius

        val lineStartX: Float = radius
        val lineEndX: Float = width - radius
        // Each segment end is held back by radius plus the padding. Because the round cap adds
        // radius past the end point, the visible gap between dot and line is the padding less the
        // radius.
        val indicatorLeadingX: Float = indicatorEndPositionCenter - (radius + paddingBetweenLineIndicator)
        val indicatorTrailingX: Float = indicatorEndPositionCenter + radius + paddingBetweenLineIndicator

        // With a single page, index 0 matches the first branch before the last-page branch is
        // tried. An index outside the page range falls through to the middle layout.
        when (selectedPageIndex) {
            0 -> {
                canvas.drawCircle(indicatorEndPositionCenter, radius, radius, indicatorPaint)
                // The dot's right edge is at height, so starting here gives the same gap between
                // dot and cap as in the middle layout.
                canvas.drawLine(
                    height.toFloat() + paddingBetweenLineIndicator,
                    radius,
                    width - radius,
                    radius,
                    linePaint
                )
            }
            (numberPages - 1) -> {
                canvas.drawCircle(indicatorEndPositionCenter, radius, radius, indicatorPaint)
                // This mirrors the first-page line: it stops so its cap leaves the same gap before
                // the dot at width minus radius.
                canvas.drawLine(lineStartX, radius, width - (paddingBetweenLineIndicator.toFloat() + height), radius, linePaint)
            }
            else -> {
                canvas.drawLine(lineStartX, radius, indicatorLeadingX, radius, linePaint)

                canvas.drawCircle(indicatorEndPositionCenter, radius, radius, indicatorPaint)

                canvas.drawLine(indicatorTrailingX, radius, lineEndX, radius, linePaint)
            }
        }
    }
}
