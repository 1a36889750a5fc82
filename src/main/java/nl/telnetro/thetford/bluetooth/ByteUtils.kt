package nl.telnetro.thetford.bluetooth

/**
 * Stateless helper; one shared instance serves all callers.
 */
object ByteUtils {

    /**
     * The bytes in hex, two upper-case digits each, e.g. "5B31"; "null" for null.
     */
    fun toString(bytes: ByteArray?): String =
        bytes?.joinToString("") { "%02X".format(it) } ?: "null"
}
