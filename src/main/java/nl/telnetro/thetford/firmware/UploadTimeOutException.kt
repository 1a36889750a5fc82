/*
 * Bare exception type, with no message or cause, for catching by class.
 */
package nl.telnetro.thetford.firmware

class UploadTimeOutException: Exception()
