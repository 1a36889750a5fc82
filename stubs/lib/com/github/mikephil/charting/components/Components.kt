// Stand-in for MPAndroidChart's chart components (com.github.PhilJay:MPAndroidChart is not served
// here): the axes, description and legend with the members the dashboard chart calls.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.formatter.ValueFormatter

/** Whether a part of the chart is drawn, and the text it draws with (textSize in dp). */
open class ComponentBase {
    var isEnabled = true
    var typeface: Typeface? = null
    var textSize = 10f
    var textColor = Color.BLACK
}

open class AxisBase : ComponentBase() {
    var valueFormatter = ValueFormatter()
    var drawGridLines = true
        private set

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }
}

/** The axis under (or above) the bars, with at most labelCount labels at the bars' x values. */
class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    /**
     * BOTTOM here; MPAndroidChart's XAxis starts at TOP.
     */
    var position = XAxisPosition.BOTTOM
    /**
     * Unlimited here; MPAndroidChart's default is 6.
     */
    var labelCount = Int.MAX_VALUE
}

/** A value axis; its range comes from the data unless axisMinimum or axisMaximum is set. */
class YAxis : AxisBase() {
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
}

/** The chart description; no text is set here, so nothing is drawn for it. */
class Description : ComponentBase()

/** Lists the data sets that have a label, each with its colour. */
class Legend : ComponentBase()
