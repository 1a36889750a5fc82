package nl.telnetro.thetford.bluetooth.data

/**
 * What a record asks or answers; number is the second digit of its code, e.g. 4 in "[74,2,7,1]".
 * Requests go from the app to the unit, responses come back as notifications.
 */
enum class Action(val number: Int) {
    GET_REQUEST(1),
    GET_RESPONSE(2),
    COUNT_REQUEST(3),
    SET_REQUEST(4),
    SET_RESPONSE(5),
    COUNT_RESPONSE(6),
    /**
     * No constant has 0, 8 or 9, so getAction throws on those digits.
     */
    HEX_REQUEST(7),
}

/**
 * A digit that names no action throws, so the parser drops that record.
 */
fun getAction(number: Int): Action = Action.values().first { it.number == number }
