package nl.telnetro.thetford.firmware

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class FirmwareBleExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Exceptions are only logged and never rethrown, so a failed coroutine in this scope does not
     * crash the app.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception, "Firmware ble scope exception")
    }
}
