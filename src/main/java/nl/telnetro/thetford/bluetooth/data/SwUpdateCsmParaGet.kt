package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers of base 7 (TODO_7): the software-update parameters; "[74,2,7,1]" sets
 * SW_UPLOAD_COMPLETE to 1. Items 0 to 3 of this base are not used by the app.
 */
enum class SwUpdateCsmParaGet(val item: Int) : Parameter {
    /**
     * Numbering starts at 4, so an item number here is not the constant's ordinal.
     */
    IMAGE_SIZE(4),
    SW_UPLOAD_BUFFER_SIZE(5),
    SW_UPLOAD_BUFFER_CLEAR(6),
    SW_UPLOAD_COMPLETE(7),
}
