package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers of base 8 (TODO_8): requests that start a process on the unit.
 */
enum class ControlRequestGet(val item: Int) : Parameter {
    /**
     * Items 0 to 2 with no gaps. The base digit itself is not stored here.
     */
    FLUSHING_LARGE_REQUEST(0),
    PUMPOVER_REQUEST(1),
    SWUPDATE_REQUEST(2),
}
