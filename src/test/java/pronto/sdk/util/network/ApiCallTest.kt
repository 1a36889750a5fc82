/*
 * Checks how apiCall turns a block's outcome into a ProntoResult. A value becomes Success, an
 * IOException becomes a network error and HTTP 401 becomes an authentication error. Other HTTP
 * errors become a generic error carrying the parsed body, or null when the body cannot be parsed.
 */
package pronto.sdk.util.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class ApiCallTest {

    /**
     * Builds the exception Retrofit raises for a non-2xx response, with the given status code and
     * body.
     */
    private fun httpError(code: Int, body: String) = HttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun failuresMapToNetworkAuthenticationAndGenericErrors() = runBlocking {
        assertEquals(ProntoResult.Success(1), apiCall(Dispatchers.IO) { 1 })
        assertEquals(ProntoResult.Error.NetworkError, apiCall(Dispatchers.IO) { throw IOException("offline") })
        assertEquals(ProntoResult.Error.AuthenticationError, apiCall(Dispatchers.IO) { throw httpError(401, "") })
        assertEquals(ProntoResult.Error.GenericError<Any>(ErrorResponse(ErrorResponse.ErrorBody(404, "No new versions available"))),
            apiCall(Dispatchers.IO) { throw httpError(404, """{"error":{"code":404,"message":"No new versions available"}}""") })
        // A body that is not the expected JSON yields a generic error with a null body.
        assertEquals(ProntoResult.Error.GenericError<Any>(null), apiCall(Dispatchers.IO) { throw httpError(500, "<html>") })
    }
}
