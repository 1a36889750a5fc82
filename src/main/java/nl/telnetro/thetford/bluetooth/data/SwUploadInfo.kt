package nl.telnetro.thetford.bluetooth.data

/**
 * Item numbers of base 6 (TODO_6): the progress of a software upload.
 */
enum class SwUploadInfo(val item: Int) : Parameter {
    /**
     * Item 0 is the only item this enum defines for base 6.
     */
    UPLOAD_REVISION(0),
}
