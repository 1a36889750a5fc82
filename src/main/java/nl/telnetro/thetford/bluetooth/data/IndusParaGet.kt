package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers of the INDUS_PARA_GET base: the unit's clock settings.
 */
enum class IndusParaGet(val item: Int) : Parameter {
    /**
     * Items 0 to 2 with no gaps, numbered from 0 as in the other bases here.
     */
    UTC_EPOCH_TIME(0),
    TIMEZONE(1),
    AUTO_DAYLIGHT_SAVING(2),
}
