package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers of the PROCESS_INFO_GET base: the state of the unit's running processes.
 */
enum class ProcessInfoGet(val item: Int) : Parameter {
    /**
     * Items 0 to 2 with no gaps in the PROCESS_INFO_GET base.
     */
    FLUSHTANKFILL_SUBSTATE(0),
    PUMPOVER_SUBSTATE(1),
    SWUPDATE_SUBSTATE(2),
}
