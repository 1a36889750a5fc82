/*
 * Extension form of match, so callers can write operation.match(base, item). It passes the same
 * arguments to the top-level function.
 */
package nl.telnetro.thetford.bluetooth.operation

fun Operation.match(base: Int, item: Int): Boolean = match(this, base, item)
