package nl.telnetro.thetford.util

/**
 * Outcome states used by Resource.
 */
enum class Status {
    SUCCESS, ERROR, LOADING
}
