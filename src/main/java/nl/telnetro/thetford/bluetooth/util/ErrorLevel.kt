/*
 * Three severity levels, in ordinal order ERROR, WARNING, INFO.
 */
package nl.telnetro.thetford.bluetooth.util

enum class ErrorLevel {
	ERROR,
	WARNING,
	INFO
}
