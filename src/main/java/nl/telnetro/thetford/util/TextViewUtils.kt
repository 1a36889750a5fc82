package nl.telnetro.thetford.util

import android.graphics.Paint
import android.widget.TextView

/**
 * Sets or clears only the underline bit and leaves the other paint flags as they were.
 */
fun TextView.underline(underline: Boolean) {
    if (underline) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    } else {
        paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }
}
