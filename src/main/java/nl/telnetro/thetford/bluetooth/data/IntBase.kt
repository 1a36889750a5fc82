/*
 * Receiver form of getBase: 4.getBase() is APP_PARA_GET and 9.getBase() is NONE.
 */
package nl.telnetro.thetford.bluetooth.data

fun Int.getBase(): Base = getBase(this)
