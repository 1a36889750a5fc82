@file:JvmName("ValueListErrorKt")

package nl.telnetro.thetford.bluetooth.data

/**
 * Any number that matches no code maps to UNKNOWN_ERROR and never throws.
 */
fun getValueListError(number: Int): ValueListError {
    for (e in ValueListError.values()) {
        if (e.error == number)
            return e
    }
    return ValueListError.UNKNOWN_ERROR
}
