// Stand-in for MPAndroidChart's BarChart (com.github.PhilJay:MPAndroidChart is not served here): a
// plain view that draws its data sets as rectangles between the value axes, with axis labels, the
// values above the bars and a legend where those are enabled. Only the members the dashboard calls.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    var data: BarData? = null
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    /**
     * Never drawn here; MPAndroidChart draws its description text at the bottom right.
     */
    val description = Description()
    val legend = Legend()

    private var extraBottomOffsetDp = 0f
    private var touchEnabled = true
    /** The share of each bar's height drawn; animateXY takes it from 0 to 1. */
    private var phase = 1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density get() = resources.displayMetrics.density

    fun setExtraBottomOffset(offset: Float) {
        extraBottomOffsetDp = offset
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = touchEnabled && super.onTouchEvent(event)

    /** Grows the bars from the axis to their values in the longer of the two durations. */
    fun animateXY(durationMillisX: Int, durationMillisY: Int) {
        // One phase for the bar heights only; MPAndroidChart animates x and y, each over its own
        // duration.
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = maxOf(durationMillisX, durationMillisY).toLong()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun useText(component: ComponentBase) {
        paint.typeface = component.typeface
        paint.textSize = component.textSize * density
        paint.color = component.textColor
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barData = data ?: return
        val entries = barData.dataSets.flatMap { set -> set.entries.map { set to it } }
        if (entries.isEmpty()) return
        val gap = 4 * density

        // The value range: what the left axis sets, else from 0 to the highest bar.
        val minY = axisLeft.axisMinimum.takeUnless { it.isNaN() } ?: minOf(0f, entries.minOf { it.second.y })
        val maxY = axisLeft.axisMaximum.takeUnless { it.isNaN() } ?: entries.maxOf { it.second.y }.coerceAtLeast(minY + 1f)
        val yLabels = (0..5).map { minY + (maxY - minY) * it / 5 }

        // The plot area leaves room for the enabled axes' labels and the legend.
        useText(axisLeft)
        val leftWidth = if (axisLeft.isEnabled) yLabels.maxOf { paint.measureText(axisLeft.valueFormatter.getFormattedValue(it)) } + gap else 0f
        useText(axisRight)
        val rightWidth = if (axisRight.isEnabled) yLabels.maxOf { paint.measureText(axisRight.valueFormatter.getFormattedValue(it)) } + gap else 0f
        val xLabelHeight = if (xAxis.isEnabled) xAxis.textSize * density + gap else 0f
        val legendSets = barData.dataSets.filter { it.label != null }
        val legendHeight = if (legend.isEnabled && legendSets.isNotEmpty()) legend.textSize * density + gap else 0f
        val top = gap + maxOf(axisLeft.textSize, axisRight.textSize) * density / 2 +
            if (xAxis.position == XAxis.XAxisPosition.TOP) xLabelHeight else 0f
        val bottom = height - extraBottomOffsetDp * density - legendHeight -
            if (xAxis.position == XAxis.XAxisPosition.BOTTOM) xLabelHeight else 0f
        val left = leftWidth
        val right = width - rightWidth
        if (bottom <= top || right <= left) return

        val minX = entries.minOf { it.second.x } - 0.5f
        val maxX = entries.maxOf { it.second.x } + 0.5f
        fun xPx(x: Float) = left + (x - minX) / (maxX - minX) * (right - left)
        fun yPx(y: Float) = bottom - (y.coerceIn(minY, maxY) - minY) / (maxY - minY) * (bottom - top)

        // Value axes: a label per step, and grid lines across the plot.
        for ((axis, x, align) in listOf(Triple(axisLeft, left - gap / 2, Paint.Align.RIGHT), Triple(axisRight, right + gap / 2, Paint.Align.LEFT))) {
            if (!axis.isEnabled) continue
            for (value in yLabels) {
                if (axis.drawGridLines) {
                    paint.color = Color.LTGRAY
                    canvas.drawLine(left, yPx(value), right, yPx(value), paint)
                }
                useText(axis)
                paint.textAlign = align
                canvas.drawText(axis.valueFormatter.getFormattedValue(value), x, yPx(value) + paint.textSize / 3, paint)
            }
        }

        // The bars, each from the axis minimum up to its value, with the value above it.
        for ((set, entry) in entries) {
            val barTop = yPx(minY + (entry.y - minY) * phase)
            paint.color = set.color
            canvas.drawRect(xPx(entry.x - barData.barWidth / 2), barTop, xPx(entry.x + barData.barWidth / 2), yPx(minY), paint)
            if (set.drawValues) {
                // Values take the x axis text settings and toString here, not the data set's value
                // text settings and formatter as in MPAndroidChart.
                useText(xAxis)
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(entry.y.toString(), xPx(entry.x), barTop - gap / 2, paint)
            }
        }

        // The x axis: one label under (or above) each bar, at most labelCount of them.
        if (xAxis.isEnabled) {
            useText(xAxis)
            paint.textAlign = Paint.Align.CENTER
            val labelY = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom + gap / 2 + paint.textSize else top - gap
            // Takes the first labelCount bar positions; MPAndroidChart spreads its labels evenly
            // over the axis.
            for (x in entries.map { it.second.x }.distinct().sorted().take(xAxis.labelCount)) {
                if (xAxis.drawGridLines) {
                    paint.color = Color.LTGRAY
                    canvas.drawLine(xPx(x), top, xPx(x), bottom, paint)
                    useText(xAxis)
                }
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(x), xPx(x), labelY, paint)
            }
        }

        // The legend: a colour square and the label of each labelled data set, along the bottom.
        if (legendHeight > 0f) {
            useText(legend)
            paint.textAlign = Paint.Align.LEFT
            var x = left
            val y = height - extraBottomOffsetDp * density - gap / 2
            for (set in legendSets) {
                paint.color = set.color
                canvas.drawRect(x, y - paint.textSize, x + paint.textSize, y, paint)
                useText(legend)
                canvas.drawText(set.label!!, x + paint.textSize + gap, y, paint)
                x += paint.textSize + 2 * gap + paint.measureText(set.label)
            }
        }
    }
}
