/*
 * Returns a lambda that clamps the Int when invoked, and min wins if it exceeds max.
 */
package nl.telnetro.thetford.bluetooth.util

import kotlin.math.max
import kotlin.math.min

fun Int.clamp(min: Int, max: Int): () -> Int {
	return {
		max(min, min(max, this))
	}
}
