package nl.telnetro.thetford.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

import timber.log.Timber

/**
 * A manager that runs bluetooth scans.
 */
class BleScanManager {

    private var scanner = BluetoothLeScannerCompat.getScanner()
    private var scanCallback: ScanCallback? = null
    private val serviceFilter = ScanFilter.Builder()
        .setServiceUuid(ParcelUuid.fromString("a6b80001-ac25-4f3c-aaf5-9121ab9c5d18"))
        .build()
    private val filters = listOf(serviceFilter)

    /**
     * Results are batched and delivered about once per second (1000 ms report delay) rather than
     * one by one.
     */
    private var scanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setReportDelay(1000)
        .setUseHardwareBatchingIfSupported(false)
        .build()

    private var callback: ((BluetoothDevice) -> Unit)? = null
    private var failure: ((Int) -> Unit)? = null
    private var stopCallback: (() -> Unit)? = null

    /**
     * Scans stop automatically after 30 000 ms unless stopped earlier.
     */
    private val scanDuration = 30 * 1000L
    private val stopScanRunnable = Runnable { this.stopScan() }
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A fresh callback object per scan, so stopScan can pass the exact instance that was
     * registered.
     */
    private fun createScanCallback() = object : ScanCallback() {

        @Suppress("NewApi")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handleScanResult(result)
        }

        @Suppress("NewApi")
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach { handleScanResult(it) }
        }

        override fun onScanFailed(errorCode: Int) {
            failure?.invoke(errorCode)
        }
    }

    /**
     * Handle scan result
     * @property [scanResult] scan result from callback
     */
    private fun handleScanResult(scanResult: ScanResult) {
        // scanRecord may be null, in which case flag is logged as null.
        val scanRecord = scanResult.scanRecord
        val flag = scanRecord?.advertiseFlags

        val device: BluetoothDevice = scanResult.device
        Timber.d("Handle scan result with flag: $flag [${device.address}][${device.name}], rssi: ${scanResult.rssi}")
        Timber.d("Found connectable device address: [${device.address}]")
        callback?.invoke(scanResult.device)
    }

    /**
     * Start the scan.
     *
     * The callback gets invoked periodically. So if you want to apply some logic then
     * you need to add your own logic and eventually stop the scan.
     * @property [callback] scan result callback
     * @property [failure] scan result fail where you get the error code
     * @property [stopCallback] invoked when the scan is stopped
     */
    fun startScan(callback: (BluetoothDevice) -> Unit,
                  failure: (Int) -> Unit,
                  stopCallback: () -> Unit) {

        this.callback = callback
        this.failure = failure
        this.stopCallback = stopCallback
        // A scan still running is ended first, with its pending auto-stop, so neither outlives it.
        handler.removeCallbacks(stopScanRunnable)
        scanCallback?.let { runCatching { scanner.stopScan(it) } }
        // The auto-stop is posted before the scan starts, so it is queued even when startScan
        // throws.
        handler.postDelayed(stopScanRunnable, scanDuration)
        scanCallback = createScanCallback()
        this.scanCallback?.let { callback ->
            try {
                scanner.startScan(filters, scanSettings, callback)
            } catch (e: IllegalStateException) {
                // Error code 1 is reported when the scanner throws IllegalStateException,
                // typically because bluetooth is off.
                failure.invoke(1)
            }
        }
    }

    /**
     * Stop the scan.
     */
    fun stopScan() {
        scanCallback?.let { scanCallback ->
            try {
                // Flush first so batched results still pending inside the one-second delay reach
                // the callback before stopping.
                scanner.flushPendingScanResults(scanCallback)
                scanner.stopScan(scanCallback)
            } catch (e: IllegalStateException) {
                // bluetooth is off
            } catch (e: IllegalArgumentException) {
            }
        }
        // The stop callback runs before fields are cleared, then is nulled so a second stopScan
        // does not invoke it again.
        stopCallback?.invoke()

        this.stopCallback = null
        this.callback = null
        this.failure = null
        this.scanCallback = null
        // Removes the pending auto-stop runnable, and every other message on this handler too.
        this.handler.removeCallbacksAndMessages(null)
    }

}
