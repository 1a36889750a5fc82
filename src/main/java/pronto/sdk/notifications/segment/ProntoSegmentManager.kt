/*
 * Segments are read and written for the device identifier saved in preferences. segments() is the
 * suspend core. getSegments runs it in the manager's IO scope and turns the result into one of two
 * callbacks, and updateSegments does the same for a PUT of the given list. message turns each kind
 * of error into a short text for the error callback.
 */
package pronto.sdk.notifications.segment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pronto.sdk.data.ApiClient
import pronto.sdk.data.api.segment.Segment
import pronto.sdk.data.persistence.ProntoPreferenceService
import pronto.sdk.util.network.ProntoResult
import pronto.sdk.util.network.apiCall

/**
 * The registered device's segments. The first time they are read, the device is subscribed to all
 * of them. The callbacks run off the main thread.
 */
internal class ProntoSegmentManager(
    private val apiClient: ApiClient,
    private val preferences: ProntoPreferenceService
) {
    private val scope = CoroutineScope(Dispatchers.IO)

    fun getSegments(callback: (List<Segment>) -> Unit, errorCallback: (String) -> Unit) {
        scope.launch {
            when (val result = segments()) {
                is ProntoResult.Success -> callback(result.data)
                is ProntoResult.Error -> errorCallback(message(result))
                // apiCall only returns Success or Error. This branch just makes when exhaustive.
                ProntoResult.InProgress -> Unit
            }
        }
    }

    suspend fun segments(): ProntoResult<List<Segment>> {
        // With no saved device the result is GenericError(null), which message reports as "unknown
        // error".
        val id = preferences.device().get()?.identifier ?: return ProntoResult.Error.GenericError(null)
        val result = apiCall(Dispatchers.IO) { apiClient.getSegments(id).data }
        // != false treats an unset flag as the first time. If the PUT fails, the flag stays unset,
        // the server's own list is returned, and the next read tries again.
        if (result is ProntoResult.Success && preferences.firstTimeSegments.get() != false) {
            // copy keeps each id and name and only sets subscribed to true.
            val all = result.data.map { it.copy(subscribed = true) }
            if (apiCall(Dispatchers.IO) { apiClient.updateSegments(id, all) } is ProntoResult.Success) {
                preferences.firstTimeSegments.set(false)
                return ProntoResult.Success(all)
            }
        }
        return result
    }

    fun updateSegments(segments: List<Segment>, callback: () -> Unit, errorCallback: (String) -> Unit) {
        // Checked before launching, so this error reaches the callback on the caller's thread,
        // unlike errors from the network.
        val id = preferences.device().get()?.identifier ?: return errorCallback("no registered device")
        scope.launch {
            when (val result = apiCall(Dispatchers.IO) { apiClient.updateSegments(id, segments) }) {
                is ProntoResult.Success -> callback()
                is ProntoResult.Error -> errorCallback(message(result))
                ProntoResult.InProgress -> Unit
            }
        }
    }

    /**
     * A GenericError without a parsed body, or without a message in it, becomes "unknown error".
     */
    private fun message(error: ProntoResult.Error<*>): String = when (error) {
        is ProntoResult.Error.GenericError -> error.errorResponse?.error?.message ?: "unknown error"
        ProntoResult.Error.AuthenticationError -> "authentication error"
        ProntoResult.Error.NetworkError -> "network error"
    }
}
