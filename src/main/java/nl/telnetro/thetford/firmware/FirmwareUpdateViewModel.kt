/*
 * Runs a firmware update as an ordered list of steps, each going through download, upload and
 * install in turn, and keeps each FirmwareModel's UpdateStatus in an insertion-ordered map. The UI
 * rebuilds from firmwareListChanged and shows errors from showErrorEvent. checkForUpdate or
 * setFirmwareUpdate must fill the map first. startFirmwareUpdate then runs the first unfinished
 * step on the main dispatcher. The abortUpdate flag and the abort-dialog flag are shared by the
 * stages and decide whether the next stage starts, waits or falls back to WAITING.
 */
package nl.telnetro.thetford.firmware

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.sync.DataSyncManager
import nl.telnetro.thetford.data.firmware.FirmwareModel
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.util.SingleLiveEvent

class FirmwareUpdateViewModel internal constructor(
    private val localApplication: Application,
    internal val firmwareManager: FirmwareManager,
    private val preferenceService: PreferenceService,
    private val manager: Manager,
    private val dataSyncManager: DataSyncManager
) : BaseViewModel(localApplication) {
    val firmwareListChanged = SingleLiveEvent<Unit>()
    val showErrorEvent = SingleLiveEvent<Exception>()
    /**
     * Holds the exception most recently passed to showError and is never cleared here.
     */
    var errorException : Exception? = null

    private var downloadJob: Job? = null
    val uploadProgressFlow = firmwareManager.uploadProgressFlow.asLiveData()
    /**
     * Set by abortInstall and reset by startFirmwareUpdate. The upload and install stages read it
     * before they begin, so an abort during another stage still stops the chain at the next stage
     * boundary.
     */
    internal var abortUpdate = false
    /**
     * Has no replay or buffer, so a value only reaches collectors that are already subscribed when
     * it is emitted.
     */
    private val _showingAbortDialogChannel = MutableSharedFlow<Boolean>()
    internal val showingAbortDialogChannel = _showingAbortDialogChannel.asSharedFlow()

    var isShowingAbortDialog = false
        set(value) {
            field = value
            // The field changes at once, but the emission is launched. A collector can therefore
            // see the new value a little after isShowingAbortDialog already reads it.
            viewModelScope.launch {
                _showingAbortDialogChannel.emit(value)
            }
        }

    /**
     * mutableMapOf keeps insertion order, so currentStep and the UI see the steps in the order
     * setFirmwareUpdate received them.
     */
    private val _firmwareUpdateList = mutableMapOf<FirmwareModel, UpdateStatus>()
    val firmwareUpdateList: Map<FirmwareModel, UpdateStatus> = _firmwareUpdateList

    fun onStartFirmwareScreen() {
        // Both flags are raised together and lowered together in onStopFirmwareScreen, so these
        // two calls are meant to be paired.
        manager.inFirmwareUpdateMode = true
        dataSyncManager.inFirmwareUpdateMode = true
    }

    fun onStopFirmwareScreen() {
        manager.inFirmwareUpdateMode = false
        dataSyncManager.inFirmwareUpdateMode = false
    }

    fun checkForUpdate() {
        viewModelScope.launch {
            // wait before querying the available firmware updates
            delay(VERSION_UPDATE_DELAY)
            val firmwareUpdates = try {
                firmwareManager.checkForUpdate()
            } catch (e: Exception) {
                showErrorEvent.value = Exception(
                    localApplication.getString(R.string.connection_error)
                )
                // setup error state
                firmwareListChanged.call()
                return@launch
            }
            if (firmwareUpdates.isNotEmpty()) {
                setFirmwareUpdate(firmwareUpdates)
            } else {
                firmwareListChanged.call()
            }
        }
    }

    companion object {
        /**
         * Milliseconds, so the query runs 5 seconds after checkForUpdate is called.
         */
        const val VERSION_UPDATE_DELAY = 5000L
    }

    fun setFirmwareUpdate(firmwareUpdates: List<FirmwareModel>) {
        // Replaces every earlier step and status, so any progress recorded before is lost.
        _firmwareUpdateList.clear()
        _firmwareUpdateList.putAll(
            firmwareUpdates.map { it to UpdateStatus.WAITING }
        )
        firmwareListChanged.call()
    }

    fun startFirmwareUpdate() {
        // Returns when the list is empty.
        val currentStepData = currentStep() ?: return

        // Only WAITING or ERROR steps start, so a repeated tap during a running stage does
        // nothing. With [A COMPLETE, B ERROR], B is retried.
        if (currentStepData.second != UpdateStatus.WAITING && currentStepData.second != UpdateStatus.ERROR) return

        // reset abort flag
        abortUpdate = false

        val currentStep = currentStepData.first

        viewModelScope.launch {
            startFirmwareDownload(currentStep)
        }
    }

    fun abortInstall() {
        val currentStepData = currentStep() ?: return

        // initiate abort
        abortUpdate = true

        // For WAITING, ERROR, INSTALLING or COMPLETE only the flag is set. An install already
        // underway is not interrupted here.
        when (currentStepData.second) {
            UpdateStatus.DOWNLOADING -> {
                // Cancelling the job also cancels a pending wait for the dialog, because that wait
                // is launched as its child.
                downloadJob?.cancel()
            }
            UpdateStatus.UPLOADING -> {
                // The upload path turns a FirmwareAbortException into WAITING instead of ERROR.
                firmwareManager.abortInstall()
            }
            else -> {
            }
        }
    }

    private suspend fun startFirmwareDownload(currentStep: FirmwareModel) {
        // The map and the LiveData events are only touched on the main thread. Because downloadJob
        // is a child of this scope, the function returns only after the whole chain has finished.
        withContext(Dispatchers.Main) {
            _firmwareUpdateList[currentStep] = UpdateStatus.DOWNLOADING
            firmwareListChanged.call()

            downloadJob = launch {
                val firmwareFile = try {
                    firmwareManager.downloadFirmware(currentStep)
                } catch (e: Exception) {
                    // A cancellation from abortInstall puts the step back to WAITING rather than
                    // ERROR.
                    if (e !is CancellationException) {
                        showError(currentStep, e)
                    } else {
                        _firmwareUpdateList[currentStep] = UpdateStatus.WAITING
                        firmwareListChanged.call()
                    }

                    // done, stop execution of coroutine
                    return@launch
                }

                // do not start upload if coroutine is cancelled
                if (!isActive) return@launch

                // Waits for the next false emission instead of polling.
                if (isShowingAbortDialog) {
                    // if abort dialog is visible, upload and install is delayed until it is closed
                    launch {
                        showingAbortDialogChannel.collect {
                            // Stopping the collector is needed because collect on a shared flow
                            // never ends by itself.
                            if (!it) {
                                if (!abortUpdate) {
                                    startFirmwareUpload(currentStep, firmwareFile)
                                }
                                // done, stop execution of coroutine
                                cancel()
                            }
                        }
                    }.invokeOnCompletion {
                        // An abort confirmed while waiting (abortInstall cancels this wait) leaves
                        // the step to be started again.
                        if (abortUpdate && _firmwareUpdateList[currentStep] == UpdateStatus.DOWNLOADING) {
                            _firmwareUpdateList[currentStep] = UpdateStatus.WAITING
                            firmwareListChanged.call()
                        }
                    }
                } else {
                    startFirmwareUpload(currentStep, firmwareFile)
                }
            }
        }
    }

    /**
     * Checks abortUpdate again, because an abort may have arrived after the download finished.
     */
    internal suspend fun startFirmwareUpload(currentStep: FirmwareModel, firmwareFile: File) {
        // do not start upload if update was aborted
        if (abortUpdate) {
            _firmwareUpdateList[currentStep] = UpdateStatus.WAITING
            firmwareListChanged.call()
            return
        }

        _firmwareUpdateList[currentStep] = UpdateStatus.UPLOADING
        firmwareListChanged.call()

        try {
            firmwareManager.startFirmwareUpload(currentStep, firmwareFile)
        } catch (e: Exception) {
            // Only an abort exception maps back to WAITING. Any other failure marks the step ERROR
            // and shows it.
            if (e !is FirmwareAbortException) {
                showError(currentStep, e)
            } else {
                _firmwareUpdateList[currentStep] = UpdateStatus.WAITING
                firmwareListChanged.call()
            }
            // done, stop execution of function
            return
        }

        // Polls every 100 ms until the dialog closes; after that startFirmwareInstall checks the
        // abort flag.
        if (isShowingAbortDialog) {
            // if abort dialog is visible, install is delayed until it is closed
            while (isShowingAbortDialog) {
                delay(100)
            }
        }

        startFirmwareInstall(currentStep)
    }

    private suspend fun startFirmwareInstall(currentStep: FirmwareModel) {
        // do not start install if update was aborted
        if (abortUpdate) {
            _firmwareUpdateList[currentStep] = UpdateStatus.WAITING
            firmwareListChanged.call()
            return
        }

        _firmwareUpdateList[currentStep] = UpdateStatus.INSTALLING
        firmwareListChanged.call()

        try {
            // Any failure here becomes ERROR, since an install has no abort path.
            firmwareManager.startFirmwareInstall(currentStep)
        } catch (e: Exception) {
            showError(currentStep, e)
            return
        }

        firmwareUpdateComplete(currentStep)
    }

    private suspend fun firmwareUpdateComplete(currentStep: FirmwareModel) {
        _firmwareUpdateList[currentStep] = UpdateStatus.COMPLETE
        firmwareListChanged.call()

        // Example: with 3 steps, the third COMPLETE gives 3 == 3, which clears the stored
        // update-available flag.
        if (nrCompletedSteps() == firmwareUpdateList.size) {
            preferenceService.firmwareUpdateAvailable.set(false)
        }
    }

    internal fun showError(currentStep: FirmwareModel, exception: Exception) {
        errorException = exception
        _firmwareUpdateList[currentStep] = UpdateStatus.ERROR
        firmwareListChanged.call()
        showErrorEvent.value = exception
    }

    /**
     * Returns the first step that is not COMPLETE, null for an empty list, or the last entry when
     * all are complete. For example, [A COMPLETE, B COMPLETE] gives (B, COMPLETE).
     */
    fun currentStep() = firmwareUpdateList.entries.firstOrNull {
        it.value != UpdateStatus.COMPLETE
    }?.toPair() ?: if (firmwareUpdateList.isEmpty()) {
        null
    } else {
        // all complete, return last
        firmwareUpdateList.keys.last() to firmwareUpdateList.values.last()
    }

    fun nrCompletedSteps() = firmwareUpdateList.filter {
        it.value == UpdateStatus.COMPLETE
    }.size

    /**
     * True when there are no steps. False while a step is DOWNLOADING, UPLOADING or INSTALLING.
     */
    fun canNavigateAway() = currentStep()?.let {
        it.second == UpdateStatus.WAITING || it.second == UpdateStatus.ERROR || it.second == UpdateStatus.COMPLETE
    } ?: true

    /**
     * True if any step has not yet been started or has been reset to WAITING.
     */
    fun moreUpdatesAvailable() = firmwareUpdateList.values.contains(UpdateStatus.WAITING)
}
