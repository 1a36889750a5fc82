package pronto.sdk.util.network

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs [call] on [dispatcher] and turns its outcome into a [ProntoResult]: no connection gives
 * NetworkError, HTTP 401 AuthenticationError, any other HTTP error GenericError with the error body.
 */
suspend fun <T> apiCall(dispatcher: CoroutineDispatcher, call: suspend () -> T): ProntoResult<T> =
    withContext(dispatcher) {
        try {
            ProntoResult.Success(call())
        } catch (e: IOException) {
            ProntoResult.Error.NetworkError
        } catch (e: HttpException) {
            if (e.code() == 401) ProntoResult.Error.AuthenticationError
            else ProntoResult.Error.GenericError(errorResponse(e))
        } catch (e: Exception) {
            ProntoResult.Error.GenericError(null)
        }
    }

private fun errorResponse(e: HttpException): ErrorResponse? = try {
    Gson().fromJson(e.response()?.errorBody()?.charStream(), ErrorResponse::class.java)
} catch (ex: Exception) {
    null
}
