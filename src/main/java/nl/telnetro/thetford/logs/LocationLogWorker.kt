/*
 * Background WorkManager job that reports the phone's last known location to the API for a device
 * error code given in its input data. It reads the code and the location, chooses a payload
 * builder by code, posts the payload and awaits the response. Its dependencies come from Koin. The
 * returned Result tells WorkManager whether to drop the job, retry it or mark it done.
 */
package nl.telnetro.thetford.logs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.coroutineScope
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.bluetooth.data.StringItemRepo
import nl.telnetro.thetford.data.api.ApiClient
import nl.telnetro.thetford.data.log.DataLocation
import nl.telnetro.thetford.data.log.DischargeLocation
import nl.telnetro.thetford.util.LocationUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

class LocationLogWorker(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    /**
     * Koin's inject() resolves these lazily on first use, so they must be registered before doWork
     * runs.
     */
    private val apiClient: ApiClient by inject()
    private val stringItemRepo: StringItemRepo by inject()
    private val locationUtil: LocationUtil by inject()

    override suspend fun doWork() = coroutineScope {
        // A missing key defaults to 0, which the next check treats as nothing to report.
        val errorCode = inputData.getInt(C.KEY_ERROR_CODE, 0)
        val lastLocation = locationUtil.getLastLocation()
        Timber.e("Last location: $lastLocation, errorCode: $errorCode")
        // With no code or no last location, the job fails outright and WorkManager does not retry
        // it.
        if (errorCode == 0 || lastLocation == null) {
            return@coroutineScope Result.failure()
        }

        try {
            // Only 2070000 and 2060000 post anything. Any other nonzero code falls through, and
            // the job still reports success.
            when (errorCode) {
                2070000 -> {
                    apiClient.postWinterStorage(getWinterStorageLocation(lastLocation)).await()
                }
                2060000 -> {
                    apiClient.postDischarge(getDischargeLocation(lastLocation)).await()
                }
            }
        } catch (e: Exception) {
            // A failed post is logged and retried later by WorkManager, so the report is not lost.
            Timber.e("Error posting location: $e")
            return@coroutineScope Result.retry()
        }

        Result.success()
    }



    /**
     * Builds the payload from the stored serial number, the coordinates and the current time as an
     * ISO-8601 string with offset. A null location would give null coordinates.
     */
    private fun getWinterStorageLocation(location: LatLng?): DataLocation {
        return DataLocation(
            stringItemRepo.getSerialNumber(),
            location?.latitude,
            location?.longitude,
            OffsetDateTime.now().toString()
        )
    }

    private fun getDischargeLocation(location: LatLng?): DischargeLocation {
        // The discharge payload also carries the service location that LocationUtil derives from
        // the same point.
        val serviceLocation = locationUtil.getServiceLocation(location)
        return DischargeLocation(
            stringItemRepo.getSerialNumber(),
            location?.latitude,
            location?.longitude,
            OffsetDateTime.now().toString(),
            serviceLocation,
        )
    }
}
