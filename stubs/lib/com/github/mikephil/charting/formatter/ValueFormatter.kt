// Stand-in for MPAndroidChart's value formatters (com.github.PhilJay:MPAndroidChart is not served
// here): the members the dashboard chart calls.
package com.github.mikephil.charting.formatter

/** Turns an axis or bar value into its label; without an override the plain number. */
open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}

/** Labels an x axis by index: the value 0 gets values[0], 1 gets values[1]; others get "". */
class IndexAxisValueFormatter(private val values: Array<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        values.getOrNull(Math.round(value)) ?: ""
}
