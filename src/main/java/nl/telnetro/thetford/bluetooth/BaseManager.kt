/*
 * Holds optional done and fail callbacks; cleanUp clears both, then runs the subclass hook
 * cleanUpSomeMore.
 */
package nl.telnetro.thetford.bluetooth

abstract class BaseManager {

    var doneCallback: (() -> Unit)? = null
    var failCallback: (() -> Unit)? = null

    fun cleanUp() {
        doneCallback = null
        failCallback = null
        cleanUpSomeMore()
    }

    abstract fun cleanUpSomeMore()
}
