/*
 * Plain function form of the Float clamp extension, with the same bounds.
 */
package nl.telnetro.thetford.bluetooth.util

fun clamp(value: Float, min: Float, max: Float): Float = value.clamp(min, max)
