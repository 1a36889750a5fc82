package nl.telnetro.thetford.bluetooth.data

/**
 * The group of a parameter; base is the first digit of a record's code, e.g. 7 in "[74,2,7,1]".
 */
enum class Base(val base: Int) {
    /**
     * getBase falls back to NONE, so a base digit of 0 cannot be told apart from an unknown one.
     */
    NONE(0),
    SYSTEM_INFO_GET(1),
    INDUS_PARA_GET(2),
    INDUS_INFO_GET(3),
    APP_PARA_GET(4),
    PROCESS_INFO_GET(5),
    TODO_6(6),
    TODO_7(7),
    TODO_8(8),
}

/**
 * A digit that names no base maps to NONE.
 */
fun getBase(base: Int): Base = Base.values().firstOrNull { it.base == base } ?: Base.NONE
