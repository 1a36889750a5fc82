/*
 * Exception with no message or cause, told apart only by its type.
 */
package nl.telnetro.thetford.firmware

class InstallTimeOutException: Exception()
