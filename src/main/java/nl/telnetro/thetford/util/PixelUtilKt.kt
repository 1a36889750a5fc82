@file:JvmName("PixelUtilKt")

package nl.telnetro.thetford.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * Truncates toward zero, so 3 dp at density 1.5 gives 4 px, not 4.5.
 */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dpToPx: Float
    get() = (this * Resources.getSystem().displayMetrics.density)

/**
 * Applies the user's font scale as well as density, and truncates like dpToPx.
 */
val Int.spToPx: Int
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics).toInt()

val Float.spToPx: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
