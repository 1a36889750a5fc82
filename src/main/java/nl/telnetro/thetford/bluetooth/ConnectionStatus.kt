package nl.telnetro.thetford.bluetooth

/**
 * The connection status.
 */
enum class ConnectionStatus {
    /**
     * Declared order runs from no connection through setup and ready to closing.
     */
    NONE, INITIALISING, READY, CLOSING
}
