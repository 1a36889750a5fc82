package nl.telnetro.thetford.bluetooth.util

import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

fun Float.clamp(min: Float, max: Float): Float {
	return max(min, min(max, this))
}

/**
 * This rounds the float down to .0 or .5
 */
fun Float.roundDownHalf(): Float {
	// Doubling, flooring and halving snaps down to a multiple of 0.5, for example 2.7 gives 2.5
	// and -0.2 gives -0.5.
	return floor(this * 2f) / 2f
}
