/*
 * Marker exception without a message, recognised by its type alone.
 */
package nl.telnetro.thetford.firmware

class UpgradeFailedException: Exception()
