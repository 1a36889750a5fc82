/*
 * Declares an empty class with no members, constructor or behavior.
 */
package nl.telnetro.thetford.bluetooth

class BleModule
