/*
 * Fetches firmware updates from the API, downloads a chosen firmware file into the app's private
 * files directory, and reports how an update ended. checkForUpdates yields the FirmwareModel
 * values that downloadFirmware and logFirmwareRecord take, and the repo keeps no state between
 * these calls. Both the writer and the returned File go through firmwareFile, so the saved path
 * and the returned path match.
 */
package nl.telnetro.thetford.data.firmware

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nl.telnetro.thetford.data.api.ApiClient
import nl.telnetro.thetford.data.api.LogFirmwareBody
import nl.telnetro.thetford.data.api.LogFirmwareStatus
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

class FirmwareRepo(
    private val application: Application,
    private val apiClient: ApiClient,
) {
    suspend fun checkForUpdates(
        tltu: String,
        tnku: String,
        crtu: String,
        btle: String,
        fwlu: String,
    ): List<FirmwareModel> {
        // A null result from getUpdates becomes an empty list instead of an error.
        return apiClient.getUpdates(tltu, tnku, crtu, btle, fwlu)?.data ?: emptyList()
    }

    suspend fun logFirmwareUpdate(request: LogFirmwareBody) {
        apiClient.logFirmwareUpdate(request)
    }

    /**
     * Logs an update's result from what the updater knows without asking the unit: the unit is
     * named by its MAC address, and only a successful update reached the new version.
     */
    suspend fun logFirmwareRecord(
        firmwareModel: FirmwareModel,
        status: LogFirmwareStatus,
        initialVersion: String,
        macAddress: String?,
        startedAt: OffsetDateTime?,
    ) {
        // Without startedAt both timestamps are taken moments apart, and a missing MAC address is
        // logged as the literal UNKNOWN.
        logFirmwareUpdate(
            LogFirmwareBody(
                serialNumber = macAddress ?: "UNKNOWN",
                module = firmwareModel.module.name.lowercase(),
                initialVersion = initialVersion,
                upgradedVersion = if (status == LogFirmwareStatus.SUCCESSFUL) firmwareModel.semanticVersion else initialVersion,
                status = status,
                startedAt = startedAt ?: OffsetDateTime.now(),
                finishedAt = OffsetDateTime.now(),
            )
        )
    }

    suspend fun downloadFirmware(firmwareModel: FirmwareModel): File {
        val response = try {
            // buildUpon keeps any query parameters already in the URL and adds firmware_update_id
            // after them.
            val url = Uri.parse(firmwareModel.file.absoluteUrl).buildUpon()
            url.appendQueryParameter("firmware_update_id", firmwareModel.id)
            apiClient.downloadFile(url.toString())
        } catch (e: Exception) {
            // Failures are logged and then rethrown unchanged, so the caller still sees the
            // original exception.
            Timber.e(e, "failed to download file")
            throw e
        }
        if (response.isSuccessful) {
            try {
                withContext(Dispatchers.IO) {
                    response.body()?.byteStream()?.saveToFile(firmwareModel.file.fileName)
                }
            } catch (e: Exception) {
                Timber.e(e, "failed to write file")
                throw e
            }
        } else {
            // A non-2xx response throws with the server's error body as its message, which may be
            // null.
            throw Exception(response.errorBody()?.string())
        }

        return firmwareFile(firmwareModel.file.fileName)
    }

    /**
     * Both streams are closed even on failure, and the number of bytes copied is returned.
     */
    private fun InputStream.saveToFile(pathname: String): Long = use { input ->
        FileOutputStream(firmwareFile(pathname)).use { output ->
            input.copyTo(output)
        }
    }

    private fun firmwareFile(pathname: String): File {
        val baseDir = application.filesDir.canonicalFile
        val file = File(application.filesDir, pathname)
        // The name "fw.bin" resolves inside filesDir and passes, while "../x" resolves outside it
        // and throws before any stream opens. The separator suffix stops a sibling directory that
        // merely starts with the same path from matching.
        if (!file.canonicalPath.startsWith(baseDir.path + File.separator)) {
            throw IOException("Invalid firmware file name: $pathname")
        }
        return file
    }
}
