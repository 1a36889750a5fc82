/*
 * Maps numeric error codes to enum entries by linear scan. Any code with no match, including
 * negatives, becomes UNKNOWN_ERROR.
 */
package nl.telnetro.thetford.bluetooth.data

enum class ValueListError(val error: Int) {
    NO_ERROR(0),
    UNKNOWN_ERROR(1),
    NOT_AVAILABLE(2),
    NOT_WRITEABLE(3),
    OUT_OF_BOUND(4),
    INCREMENT_MISMATCH(5)
}

fun getValueListError(number: Int): ValueListError {
    for (e in ValueListError.values()) {
        if (e.error == number)
            return e
    }
    return ValueListError.UNKNOWN_ERROR
}
