/*
 * Drives the cleaning process from the storage screen: startCleaningProcess runs in
 * viewModelScope, sets the running flag, calls the cleaning manager and then emits either the
 * success event or the caught exception as a one-shot error event.
 */
package nl.telnetro.thetford.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nl.telnetro.thetford.util.SingleLiveEvent

class StorageViewModel(
    private val cleaningManager: CleaningManager,
) : ViewModel() {

    val cleanProcessErrorEvent = SingleLiveEvent<Exception>()
    val cleanProcessSuccessEvent = SingleLiveEvent<Unit>()
    private val _cleanProcessRunning = MutableStateFlow(false)
    val cleanProcessRunning = _cleanProcessRunning.asLiveData()

    fun startCleaningProcess() {
        viewModelScope.launch {
            try {
                _cleanProcessRunning.value = true
                cleaningManager.startCleanProcess()
                cleanProcessSuccessEvent.call()
            } catch (e: Exception) {
                cleanProcessErrorEvent.value = e
            }
            // Reached after both the success path and the catch block, so observers always see
            // running return to false.
            _cleanProcessRunning.value = false
        }
    }
}
