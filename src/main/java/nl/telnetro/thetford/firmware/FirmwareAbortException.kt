/*
 * Exception type signalling an aborted firmware operation; it carries no message.
 */
package nl.telnetro.thetford.firmware

class FirmwareAbortException : Exception()
