/*
 * Uploads a firmware image to one module of a connected device over BLE and then has the device
 * install it, reporting upload progress and logging the outcome. startUpload reads the module's
 * current version and the device's buffer size, then streams the file in buffer-sized blocks.
 * Every NR_BLOCKS blocks, and again at end of file, it asks the device which block it last
 * received and rewinds the file to resend from there. startFirmwareInstall is the follow-up step:
 * it sends the update request and waits until the module reports it is done. Device replies arrive
 * through the callback methods, which feed channels that the read and write helpers wait on. BLE
 * errors and user aborts go through a separate channel that cancels whichever job is running.
 */
package nl.telnetro.thetford.firmware

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import nl.telnetro.thetford.BuildConfig
import nl.telnetro.thetford.bluetooth.BaseManager
import nl.telnetro.thetford.bluetooth.IndusBleOperationCallback
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.ControlRequestGet
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.Parameter
import nl.telnetro.thetford.bluetooth.data.ProcessInfoGet
import nl.telnetro.thetford.bluetooth.data.SwUpdateCsmParaGet
import nl.telnetro.thetford.bluetooth.data.SwUploadInfo
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.operation.HexOperation
import nl.telnetro.thetford.bluetooth.operation.Operation
import nl.telnetro.thetford.data.api.LogFirmwareStatus
import nl.telnetro.thetford.data.firmware.FirmwareModel
import nl.telnetro.thetford.data.firmware.FirmwareRepo
import nl.telnetro.thetford.data.persistence.PreferenceService
import okio.Buffer
import okio.buffer
import okio.source
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

@Suppress("MagicNumber", "MemberVisibilityCanBePrivate")
class FirmwareBleManager(
    private val operationManager: IndusBleOperationManager,
    private val preferences: PreferenceService,
    internal val firmwareRepo: FirmwareRepo
) : BaseManager(), IndusBleOperationCallback {

    /**
     * True from the start of startFirmwareInstall until it returns or throws. While set,
     * onDeviceDisconnected and onConnectFailed do not signal bleErrorChannel.
     */
    private var installStarted = false
    /**
     * Set when startUpload begins and passed into the firmware log record. Null until the first
     * upload.
     */
    internal var startedAt: OffsetDateTime? = null

    /**
     * Gates abortInstall and onErrorReceived, so they only signal during an upload. Cleared when
     * the upload body finishes or when any failure is caught in startUpload.
     */
    private var uploadStarted: Boolean = false

    /**
     * Parent job of scope. The coroutines the callbacks launch run as its children.
     */
    private val job: CompletableJob = Job()
    /**
     * Exceptions from the callback coroutines are logged by the handler instead of propagating;
     * they are never rethrown, so a failed coroutine in this scope does not crash the app.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + job + CoroutineExceptionHandler { _, exception ->
            Timber.e(exception, "Firmware ble scope exception")
        }
    )

    /**
     * These are rendezvous channels, so the send in each callback's coroutine suspends until a
     * waiting await helper receives the item.
     */
    private val stringChannel = Channel<StringItem>()
    internal val valueChannel = Channel<ValueItem>()
    private val writtenChannel = Channel<String>()

    /**
     * Also rendezvous: trySend is delivered only while a bleCancelJob is suspended in receive. At
     * any other time the signal is dropped.
     */
    private val bleErrorChannel = Channel<ConnectionError>()

    /**
     * The module's software version as read at the start of the upload; it is passed into the
     * firmware log record.
     */
    internal var initialVersion = ""
    /**
     * Holds the fraction of blocks sent. It is reset to 0 at the start of startUpload and again in
     * startFirmwareUpload.
     */
    private val _uploadProgressFlow = MutableStateFlow(0F)
    val uploadProgressFlow: StateFlow<Float> = _uploadProgressFlow.asStateFlow()

    suspend fun startUpload(firmwareModel: FirmwareModel, firmwareFile: File) =
        withContext(Dispatchers.Default) {

            // Recorded before any work starts, so the logged start time includes the initial
            // delay.
            startedAt = OffsetDateTime.now()

            Timber.d("start upload, with ${upgradeDelayMillis()} ms delay")

            // Drops any queued operations so that only upload traffic is sent from here on.
            operationManager.clearOperations()

            // Set before the initial delay, so an abort or device error during that delay is
            // already accepted.
            uploadStarted = true

            _uploadProgressFlow.emit(0F)

            try {
                // The whole upload is bounded by timeoutUploadMillis. A timeout is not a
                // FirmwareAbortException, so it is logged as FAILED.
                withTimeout(timeoutUploadMillis()) {
                    // This 5 s wait counts against the overall upload timeout.
                    delay(INITIAL_DELAY)

                    var bleError: ConnectionError? = null
                    var uploadJob: Job? = null

                    // Cancels the upload as soon as a BLE error arrives on the error channel
                    val bleCancelJob = launch {
                        // The error is stored first so the exception can be picked once the upload
                        // job ends cancelled.
                        bleError = bleErrorChannel.receive()
                        Timber.d("ble error received $bleError")
                        uploadJob?.cancel()
                    }

                    uploadJob = launch {
                        try {
                            // Per-operation timeouts inside the helpers raise
                            // TimeoutCancellationException, which is rethrown as
                            // UploadTimeOutException. That exception then fails this scope and is
                            // logged as FAILED.
                            startUploadCommands(firmwareModel, firmwareFile)
                        } catch (e: TimeoutCancellationException) {
                            Timber.d(e, "TimeoutCancellationException")
                            throw UploadTimeOutException()
                        }
                        uploadStarted = false
                    }

                    uploadJob.apply {
                        join()
                        bleCancelJob.cancel()

                        // A failing job also cancels this scope and makes join throw. So reaching
                        // this check with isCancelled set means the job was cancelled, normally by
                        // bleCancelJob.
                        if (isCancelled) {
                            Timber.d("bleJob.isCancelled == true, throw FirmwareAbortException, bleError: $bleError")
                            // BLE_ERROR becomes BleConnectionException, which is logged as FAILED.
                            // USER_ABORT becomes FirmwareAbortException, which is logged as
                            // CANCELLED.
                            throw if (bleError == ConnectionError.BLE_ERROR) {
                                BleConnectionException()
                            } else {
                                FirmwareAbortException()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "startUploadCommands failed")

                // Cleared here so that later aborts and device errors no longer signal.
                uploadStarted = false

                if (e is FirmwareAbortException) {
                    logFirmware(LogFirmwareStatus.CANCELLED, firmwareModel)
                    throw e
                } else {
                    logFirmware(LogFirmwareStatus.FAILED, firmwareModel)
                    throw e
                }
            }
        }

    /**
     * Sends the log record with the status, the version read before the upload, the stored MAC
     * address and the upload start time.
     */
    private suspend fun logFirmwareRecord(
        firmwareStatus: LogFirmwareStatus,
        firmwareModel: FirmwareModel
    ): Unit = withContext(Dispatchers.Default) {
        firmwareRepo.logFirmwareRecord(
            firmwareModel,
            firmwareStatus,
            initialVersion,
            preferences.macAddress.get(),
            startedAt
        )
    }

    private suspend fun startUploadCommands(firmwareModel: FirmwareModel, firmwareFile: File) {
        // The module's current version is read before anything is written to the device. It is
        // kept for the log record.
        initialVersion = when (firmwareModel.module) {
            FirmwareModule.TLTU -> readStringItem(SystemInfoGet.TLTU_SOFTWARE)
            FirmwareModule.TNKU -> readStringItem(SystemInfoGet.TNKU_SOFTWARE)
            FirmwareModule.CRTU -> readStringItem(SystemInfoGet.CRTU_SOFTWARE)
            FirmwareModule.BTLE -> readStringItem(SystemInfoGet.BTLE_SOFTWARE)
            FirmwareModule.FWLU -> readStringItem(SystemInfoGet.FWLU_SOFTWARE)
        }

        // Block size reported by the device. Each HexOperation carries at most this many bytes.
        val bufferSize = readValueItem(SwUpdateCsmParaGet.SW_UPLOAD_BUFFER_SIZE)

        // The image size is sent as an Int, so the file length is truncated to 32 bits.
        setValueItem(SwUpdateCsmParaGet.IMAGE_SIZE, firmwareFile.length().toInt())
        setValueItem(SwUpdateCsmParaGet.SW_UPLOAD_BUFFER_CLEAR, 1)

        // High connection priority is held only for the block transfer. The finally block restores
        // balanced priority even on failure or cancellation.
        operationManager.requestConnectionPriorityHigh()

        Timber.d("startUploadCommands, initial version: $initialVersion, file size: ${firmwareFile.length().toInt()}, bufferSize: $bufferSize, mtu: ${operationManager.currentMtu}")

        try {
            startFirmwareUpload(firmwareFile, bufferSize.toLong())
        } finally {
            operationManager.requestConnectionPriorityBalanced()
        }
    }

    private suspend fun startFirmwareUpload(file: File, bufferSize: Long) =
        withContext(Dispatchers.IO) {
            operationManager.clearOperations()
            var source = file.source().buffer()
            val buffer = Buffer()
            // Integer division, e.g. a 1000-byte file with a 128-byte buffer gives 7. A trailing
            // partial block is not counted.
            val nrChunks = (file.length().toInt() / bufferSize)

            _uploadProgressFlow.emit(0F)

            Timber.d("start firmware update with delay ${upgradeDelayMillis()}, nrChunks: $nrChunks")

            // Index of the next block to send. It also equals the number of blocks the device
            // should have once the previous block is written.
            var blockIndex = 0

            while (true) {
                // On cancellation the loop returns normally instead of throwing, leaving the
                // caller to inspect the job state.
                if (!isActive) {
                    Timber.d("scope no longer active, cancel")
                    return@withContext
                }

                // Runs at blockIndex 100, 200 and so on, but never before the first block.
                if (blockIndex % NR_BLOCKS == 0 && blockIndex != 0) {
                    // check which block was last received by the device
                    delay(UPGRADE_BLOCK_CHECK_DELAY_MILLIS)
                    Timber.d("reading last received block, current block: $blockIndex")
                    val lastBlock = readValueItem(SwUploadInfo.UPLOAD_REVISION)
                    Timber.d("startFirmwareUpload, lastBlock: $lastBlock, current block: $blockIndex")
                    // If the device reports fewer blocks, e.g. 97 at blockIndex 100, the file is
                    // reopened, 97 blocks are skipped, and sending resumes at block 97.
                    if (lastBlock != blockIndex) {
                        Timber.d("lastBlock != blockIndex, restarting from block $lastBlock")
                        // reopen the file and skip ahead to the lastBlock
                        source.close()
                        source = file.source().buffer()
                        for (i in 0 until lastBlock) {
                            source.read(buffer, bufferSize)
                            buffer.clear()
                        }
                        blockIndex = lastBlock
                    }
                }

                // Reads up to bufferSize bytes into buffer, so the last block may be shorter. -1
                // means nothing was left.
                val bytesRead = source.read(buffer, bufferSize)

                if (bytesRead == -1L) { // end of file reached
                    Timber.d("finished uploading, check if all block are received")

                    // After sending blocks 0 to 7, blockIndex is 8 and the device must report 8
                    // before completion is requested.
                    val updateRevision = readValueItem(SwUploadInfo.UPLOAD_REVISION)
                    if (updateRevision == blockIndex) {
                        // The reply value of the complete write must be 1. Any other value throws,
                        // which ends the upload as FAILED.
                        val uploadStatus = setValueItem(SwUpdateCsmParaGet.SW_UPLOAD_COMPLETE, 1)
                        Timber.d("finished uploading, uploadStatus from [74,2,7,1]: $uploadStatus")
                        if (uploadStatus != 1) {
                            throw Exception()
                        }
                        break
                    } else {
                        // not all blocks were received, resume from the last received revision
                        Timber.e("finished failed uploading $updateRevision $blockIndex")
                        buffer.clear()
                        source.close()
                        source = file.source().buffer()
                        for (i in 0 until updateRevision) {
                            source.read(buffer, bufferSize) // skip up to the last received block
                            buffer.clear()
                        }
                        // read the block to resend
                        blockIndex = updateRevision
                        // The block at updateRevision is now in buffer, and execution falls
                        // through to send it. After that, reading continues sequentially from the
                        // following block.
                        source.read(buffer, bufferSize)
                    }
                }

                val start = System.currentTimeMillis()
                // The block index is passed with the data so that the device can track which block
                // arrived.
                val operation = HexOperation(
                    makeOperationParameter(SystemInfoGet.CRTU_SOFTWARE),
                    blockIndex,
                    buffer.readByteArray()
                )

                operationManager.addOperation(operation)
                // Passing this as the callback routes the write confirmation to onWritten, which
                // feeds writtenChannel.
                operationManager.execute(preferences.macAddress.get(), this@FirmwareBleManager)

                // wait until the written operation matches this block
                var sendStatus: String
                // Confirmations for other operations are received and discarded until this block's
                // own confirmation arrives.
                do {
                    sendStatus = writtenChannel.receive()
                } while (sendStatus != operation.stringValue())

                val elapsedTime = System.currentTimeMillis() - start

                // For example, after block 0 of 7 chunks the progress is 1/7, about 0.14.
                _uploadProgressFlow.emit((blockIndex + 1.toFloat()) / nrChunks.toFloat())

                // delay between block uploads, take the elapsedTime into account
                if (elapsedTime < upgradeDelayMillis()) {
                    delay(upgradeDelayMillis() - elapsedTime)
                }
                buffer.clear()

                val executionTime = System.currentTimeMillis() - start

                Timber.d("send block $blockIndex, total executionTime $executionTime ms")

                blockIndex++
            }
        }

    /**
     * Each single read or write is bounded by timeoutOperation, so a missing reply fails that step
     * instead of hanging.
     */
    internal suspend fun readStringItem(parameter: Parameter): String =
        withTimeout(timeoutOperation()) {
            operationManager.awaitStringItem(preferences.macAddress.get(), this@FirmwareBleManager, stringChannel, parameter)
        }

    /**
     * Second stage after a successful upload. It asks the device to install the image and waits
     * for that to finish, logging SUCCESSFUL or FAILED.
     */
    suspend fun startFirmwareInstall(firmwareModel: FirmwareModel) =
        withContext(Dispatchers.IO) {
            Timber.d("start firmware install")

            // Set before the delay, so disconnects caused by the install are already ignored.
            installStarted = true

            delay(FIRMWARE_START_UPDATE_DELAY_MILLIS)

            var bleError: ConnectionError? = null
            var installJob: Job? = null

            // cancels the install when a BLE error or user abort is received
            val bleCancelJob = launch {
                bleError = bleErrorChannel.receive()

                Timber.d("ble error channel receiver error: $bleError")

                installJob?.cancel()
            }

            try {
                // Exceptions from installModules fail this scope and surface from join below,
                // reaching the catch.
                installJob = launch { installModules(firmwareModel) }
                // wait until the install job has completed or was cancelled
                installJob.join()
                bleCancelJob.cancel()

                logFirmware(LogFirmwareStatus.SUCCESSFUL, firmwareModel)

                installStarted = false

                return@withContext
            } catch (e: Exception) {
                Timber.e(e, "failed firmware install bleError: $bleError")
                // a failed install job has cancelled this coroutine too: the log is written anyway
                withContext(NonCancellable) { logFirmware(LogFirmwareStatus.FAILED, firmwareModel) }
                installStarted = false
                throw e
            }
        }

    private suspend fun installModules(firmwareModel: FirmwareModel) {
        Timber.d("send firmware update request")
        // The request is written once. Its reply is not checked, but a write timeout still fails
        // the install.
        setValueItem(ControlRequestGet.SWUPDATE_REQUEST, 1)
        try {
            // Only the TLTU path hands off to awaitFirmwareUpgrade; every other module is tracked here
            // through SWUPDATE_SUBSTATE polling and a version read-back.
            if (firmwareModel.module == FirmwareModule.TLTU) {
                // Waits one status interval (5 s) before handing the TLTU module over to
                // awaitFirmwareUpgrade.
                delay(FIRMWARE_STATUS_DELAY_MILLIS)
                withTimeout(timeoutInstallTltuMillis()) {
                    awaitFirmwareUpgrade(this, firmwareModel)
                }
            } else {
                Timber.d("start waiting for SWUPDATE_SUBSTATE to become not 0")
                // Polls every 5 s. With a 20 s limit the substate must leave 0 within about four
                // polls, or the install times out.
                withTimeout(timeoutInstallModuleStatus0Millis()) {
                    //wait for SWUPDATE_SUBSTATE to become not 0
                    // First phase: the substate must leave 0 to show the module accepted the
                    // request.
                    while (isActive && readValueItem(ProcessInfoGet.SWUPDATE_SUBSTATE).apply {
                            Timber.d("SWUPDATE_SUBSTATE (check 1): $this")
                        } == 0) {
                        delay(FIRMWARE_STATUS_DELAY_MILLIS)
                    }
                }
                Timber.d("start waiting for SWUPDATE_SUBSTATE to become 0")
                withTimeout(timeoutInstallModuleStatus1Millis()) {
                    //wait for SWUPDATE_SUBSTATE to become 0
                    // Second phase: a return to 0 marks the install as finished, bounded by its own
                    // timeout separate from the first phase.
                    while (isActive && readValueItem(ProcessInfoGet.SWUPDATE_SUBSTATE).apply {
                            Timber.d("SWUPDATE_SUBSTATE (check 2): $this")
                        } != 0) {
                        delay(FIRMWARE_STATUS_DELAY_MILLIS)
                    }
                }

                // Waits 15 s after the substate returns to 0 before reading the module's version
                // back.
                delay(INSTALL_MODULE_DELAY_MILLIS)
                val swUpdate = when (firmwareModel.module) {
                    FirmwareModule.TLTU -> readStringItem(SystemInfoGet.TLTU_SOFTWARE)
                    FirmwareModule.TNKU -> readStringItem(SystemInfoGet.TNKU_SOFTWARE)
                    FirmwareModule.CRTU -> readStringItem(SystemInfoGet.CRTU_SOFTWARE)
                    FirmwareModule.BTLE -> readStringItem(SystemInfoGet.BTLE_SOFTWARE)
                    FirmwareModule.FWLU -> readStringItem(SystemInfoGet.FWLU_SOFTWARE)
                }
                // The version read back must match the model's semanticVersion exactly, otherwise
                // the install counts as failed.
                if (swUpdate != firmwareModel.semanticVersion) {
                    Timber.e("firmware upgraded (" + firmwareModel.module.name + ") failed indus firmware: " + swUpdate + ", update firmware: " + firmwareModel.semanticVersion)
                    throw UpgradeFailedException()
                }
                Timber.d("firmware (" + firmwareModel.module.name + ") upgraded to " + swUpdate)
            }
        } catch (ex: TimeoutCancellationException) {
            Timber.e(ex, "timeout while waiting for install")
            throw InstallTimeOutException()
        }
    }

    /**
     * Only has effect during an upload: it delivers USER_ABORT to startUpload's waiting
     * bleCancelJob. During the install phase it does nothing.
     */
    fun abortInstall() {
        Timber.d("cancel bleJob requested: $uploadStarted")

        if (uploadStarted) {
            bleErrorChannel.trySend(ConnectionError.USER_ABORT)
        }
    }

    /**
     * Same bound as readStringItem. The reply comes in through onValueItemReceived and
     * valueChannel.
     */
    private suspend fun readValueItem(parameter: Parameter): Int =
        withTimeout(timeoutOperation()) {
            operationManager.awaitValueItem(preferences.macAddress.get(), this@FirmwareBleManager, valueChannel, parameter)
        }

    /**
     * Returns the value the device reports for the write. The upload completion step relies on
     * this value.
     */
    private suspend fun setValueItem(
        parameter: Parameter,
        value: Int
    ): Int = withTimeout(timeoutOperation()) {
        operationManager.awaitSetValueItem(preferences.macAddress.get(), this@FirmwareBleManager, parameter, value)
    }

    /**
     * Outside the install phase a disconnect becomes BLE_ERROR, which cancels the running upload.
     */
    override fun onDeviceDisconnected() {
        Timber.e("onDeviceDisconnected")
        when {
            installStarted -> {
                // disconnects are ignored while installing
            }
            else -> {
                bleErrorChannel.trySend(ConnectionError.BLE_ERROR)
            }
        }
    }

    override fun onConnectFailed() {
        Timber.e("onConnectFailed")
        when {
            installStarted -> {
                // failed connects are ignored while installing
            }
            else -> {
                bleErrorChannel.trySend(ConnectionError.BLE_ERROR)
            }
        }
    }

    /**
     * Only logged. It does not cancel anything, so a pending await ends only when its timeout runs
     * out.
     */
    override fun onReadWriteFailure() {
        Timber.e("onReadWriteFailure")
    }

    /**
     * The send happens in scope so the BLE callback is not blocked while the channel waits for its
     * reader.
     */
    override fun onWritten(operation: Operation, value: ByteArray) {
        scope.launch {
            writtenChannel.send(operation.stringValue())
        }
    }

    /**
     * Feeds readValueItem. Replies are forwarded in arrival order, one coroutine each.
     */
    override fun onValueItemReceived(valueItem: ValueItem) {
        scope.launch {
            valueChannel.send(valueItem)
        }
    }

    override fun onCountReceived(base: Base, count: Int) {
        // do nothing
    }

    override fun onStringItemReceived(stringItem: StringItem) {
        scope.launch {
            stringChannel.send(stringItem)
        }
    }

    override fun onRead(value: ByteArray) {
        // do nothing
    }

    /**
     * During an upload, any error notification is treated as BLE_ERROR, whatever its changed flag
     * or value.
     */
    override fun onErrorReceived(changed: Boolean, valueItem: ValueItem) {
        if (uploadStarted) {
            bleErrorChannel.trySend(ConnectionError.BLE_ERROR)
        }
    }

    override fun onNotifyParseError() {
        // do nothing
    }

    override fun cleanUpSomeMore() {
        // do nothing
    }

    fun isDeviceConnected(): Boolean = operationManager.isDeviceConnected()

    /**
     * Reads run one after another in this order. Any timeout aborts the whole call, and no partial
     * result is returned.
     */
    suspend fun getVersionCodes(): VersionData {
        val tltuSoftwareVersion = readStringItem(SystemInfoGet.TLTU_SOFTWARE)
        val tnkuPresent = readValueItem(IndusInfoGet.TNKU_PRESENT)
        val tnkuSoftwareVersion = readStringItem(SystemInfoGet.TNKU_SOFTWARE)
        val crtuPresent = readValueItem(IndusInfoGet.CRTU_PRESENT)
        val crtuSoftwareVersion = readStringItem(SystemInfoGet.CRTU_SOFTWARE)
        val bleSoftwareVersion = readStringItem(SystemInfoGet.BTLE_SOFTWARE)
        val fwluPresent = readValueItem(IndusInfoGet.FWLU_PRESENT)
        val fwluSoftwareVersion = readStringItem(SystemInfoGet.FWLU_SOFTWARE)

        return VersionData(
            tltuSoftwareVersion,
            tnkuPresent,
            tnkuSoftwareVersion,
            crtuPresent,
            crtuSoftwareVersion,
            bleSoftwareVersion,
            fwluPresent,
            fwluSoftwareVersion
        )
    }

    /**
     * USER_ABORT comes only from abortInstall. BLE_ERROR comes from connection callbacks and
     * device error notifications.
     */
    enum class ConnectionError {
        USER_ABORT,
        BLE_ERROR
    }

    /**
     * The presence fields hold the raw values the device reports for each module.
     */
    data class VersionData(
        val tltuVersion: String,
        val tnkuPresent: Int,
        val tnkuVersion: String,
        val crtuPresent: Int,
        val crtuVersion: String,
        val btleVersion: String,
        val fwluPresent: Int,
        val fwluVersion: String
    )

    companion object {
        /**
         * A debug build run with the system property mock=true gets 60 minutes. Every other build
         * gets 5 minutes.
         */
        val TIMEOUT_UPLOAD_MILLIS by lazy {
            when {
                BuildConfig.DEBUG -> if ((System.getProperty("mock") ?: "false").toBoolean()
                ) {
                    60_000L * 60L // 60 mins
                } else {
                    60_000L * 5L // 5 mins
                }
                else -> 60_000L * 5L // 5 mins
            }
        }

        /**
         * A debug build with mock=true gets 5 minutes, any other debug build 20 minutes, and a
         * release build 10 minutes.
         */
        val TIMEOUT_INSTALL_TLTU_MILLIS by lazy {
            when {
                BuildConfig.DEBUG -> if ((System.getProperty("mock") ?: "false").toBoolean()
                ) {
                    5_000L * 60L // 5 mins
                } else {
                    60_000L * 20L // 20 mins
                }
                else -> 60_000L * 10L // 10 mins
            }
        }

        /**
         * A debug build without mock gets 50 s here. Mock debug builds and release builds get 20
         * s.
         */
        val TIMEOUT_INSTALL_MODULE_STATUS_0_MILLIS by lazy {
            when {
                BuildConfig.DEBUG -> if ((System.getProperty("mock") ?: "false").toBoolean()
                ) {
                    20_000L
                } else {
                    50_000L
                }
                else -> 20_000L
            }
        }

        val TIMEOUT_INSTALL_MODULE_STATUS_1_MILLIS by lazy {
            when {
                BuildConfig.DEBUG -> if ((System.getProperty("mock") ?: "false").toBoolean()
                ) {
                    20_000L
                } else {
                    50_000L
                }
                else -> 20_000L
            }
        }

        /**
         * A debug build with mock=true waits 500 ms between blocks. Every other build waits 150
         * ms.
         */
        val UPGRADE_DELAY_MILLIS by lazy {
            when {
                BuildConfig.DEBUG -> if ((System.getProperty("mock") ?: "false").toBoolean()
                ) {
                    500L
                } else {
                    150L
                }
                else -> 150L
            }
        }

        /**
         * Pause before the device is asked for its last received block every NR_BLOCKS blocks.
         */
        val UPGRADE_BLOCK_CHECK_DELAY_MILLIS = 150L // 0,15s
        /**
         * Interval between SWUPDATE_SUBSTATE polls. It is also the wait before the TLTU install is
         * handed over.
         */
        val FIRMWARE_STATUS_DELAY_MILLIS = 5_000L
        val INSTALL_MODULE_DELAY_MILLIS = 15_000L
        val FIRMWARE_START_UPDATE_DELAY_MILLIS = 3_000L
        val TIMEOUT_LOG_MILLIS = 10_000L

        /**
         * A debug build with mock=true gets 5 s per operation. Every other build gets 10 s.
         */
        val TIMEOUT_OPERATION by lazy {
            when {
                BuildConfig.DEBUG -> if ((System.getProperty("mock") ?: "false").toBoolean()
                ) {
                    5_000L
                } else {
                    10_000L
                }
                else -> 10_000L
            }
        }
        val NR_BLOCKS = 100 // every NR_BLOCKS blocks the last received block is checked
        val INITIAL_DELAY = 5_000L

        /**
         * The firmware time-outs and the delay between blocks are read from remote config on every
         * call, so a newly activated value applies to the next use; a key with no remote or default
         * value gives 0. The operation time-out's key has no "millis" suffix.
         */
        private val timeoutUploadMillis = {
            Firebase.remoteConfig.getLong("firmware_android_timeout_upload_millis")
        }
        private val timeoutInstallTltuMillis = {
            Firebase.remoteConfig.getLong("firmware_android_timeout_install_tltu_millis")
        }
        private val timeoutInstallModuleStatus0Millis = {
            Firebase.remoteConfig.getLong("firmware_android_timeout_install_module_0_millis")
        }
        private val timeoutInstallModuleStatus1Millis = {
            Firebase.remoteConfig.getLong("firmware_android_timeout_install_module_1_millis")
        }
        private val timeoutOperation = {
            Firebase.remoteConfig.getLong("firmware_android_timeout_operation")
        }
        private val upgradeDelayMillis = {
            Firebase.remoteConfig.getLong("firmware_android_upgrade_delay_millis")
        }
    }
}
