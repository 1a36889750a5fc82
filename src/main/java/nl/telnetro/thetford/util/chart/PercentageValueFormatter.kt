/*
 * Formats chart values as whole-number percentages, for example 1234.6f becomes "1,235%" in an
 * English locale.
 */
package nl.telnetro.thetford.util.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.DecimalFormat

class PercentageValueFormatter : ValueFormatter() {

    private val mFormat = DecimalFormat("###,###")

    override fun getFormattedValue(value: Float): String {
        return mFormat.format(value) + "%"
    }

}
