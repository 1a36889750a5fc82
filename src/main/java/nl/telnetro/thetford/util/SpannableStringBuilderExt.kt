package nl.telnetro.thetford.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder

/**
 * Applies the typeface to exactly the text that builderAction appends. Because the span is
 * INCLUSIVE_EXCLUSIVE, text inserted later at its end stays outside it.
 */
inline fun SpannableStringBuilder.typefaceSpan(typeface: Typeface, builderAction: SpannableStringBuilder.() -> Unit):
        SpannableStringBuilder {
    val span = CustomTypefaceSpan(typeface)
    val prevLength = this.length
    this.builderAction()
    setSpan(span, prevLength, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
