// Stand-in for MPAndroidChart's bar data (com.github.PhilJay:MPAndroidChart is not served here): the
// members the dashboard chart calls.
package com.github.mikephil.charting.data

import android.graphics.Color

/** One bar at x; setVals stacks values, and the bar's height is their sum. */
class BarEntry(val x: Float, y: Float) {
    var y = y
        private set

    fun setVals(vals: FloatArray) {
        y = vals.sum()
    }
}

/** Bars drawn in one colour, with their values written above them unless setDrawValues(false). */
class BarDataSet(val entries: MutableList<BarEntry>, val label: String?) {
    var color = Color.GRAY
    var drawValues = true
        private set

    fun setDrawValues(enabled: Boolean) {
        drawValues = enabled
    }
}

/** The data sets of a bar chart; barWidth is in x units, so 1 makes neighbouring bars touch. */
class BarData(val dataSets: List<BarDataSet>) {
    /**
     * 0.8 here; MPAndroidChart's BarData defaults to 0.85.
     */
    var barWidth = 0.8f
}
