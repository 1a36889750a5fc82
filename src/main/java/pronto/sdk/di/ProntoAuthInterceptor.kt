/*
 * Adds a bearer token from the stored session to each request and, when the response signals an
 * auth failure, fetches a new token and retries once. A 401, a 403, or a 400 whose JSON error is
 * invalid_grant counts as failure. The refresh posts the client id and secret with a refresh_token
 * or client_credentials grant through the separate client held here. A failed refresh deletes the
 * session and returns the first response; a successful one stores the new session before the
 * retry.
 */
package pronto.sdk.di

import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import pronto.sdk.data.api.auth.ProntoUserSession
import pronto.sdk.data.persistence.ProntoPreferenceService
import timber.log.Timber
import java.io.IOException

/**
 * client makes the token call and serves as the lock; it must lack this interceptor, or the
 * refresh request would re-enter intercept.
 */
class ProntoAuthInterceptor(
    val preferences: ProntoPreferenceService,
    val client: OkHttpClient,
    val gson : Gson)
    : Interceptor {
    companion object {
        const val HEADER_ACCESS_TOKEN_KEY = "Authorization"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // Setup the access token
        val builder = originalRequest.newBuilder()
        builder.headers(originalRequest.headers)
        setAuthHeader(builder, preferences)
        val response = chain.proceed(
            builder.method(originalRequest.method, originalRequest.body).build())
        //Check if needs re auth
        if (needsAuthorisation(response)) {
            Timber.e("Oh no received auth error")
            // Locking the shared client makes concurrent failures refresh one at a time, though
            // each still makes its own token call.
            synchronized(client) {
                val refreshToken = preferences.userSession.get()?.refreshToken

                //Build the token request body
                val body = JSONObject()
                body.put("client_id", preferences.clientId.get())
                body.put("client_secret", preferences.clientSecret.get())

                // With no stored refresh token the grant is client_credentials; with one, say
                // "abc", the body gets grant_type refresh_token and refresh_token abc.
                if (refreshToken == null) {
                    body.put("grant_type", "client_credentials")
                } else {
                    body.put("grant_type", "refresh_token")
                    body.put("refresh_token", refreshToken)
                }
                //Make the refresh call
                val requestBody = body.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                val refreshRequest = Request.Builder().url("https://api-host.example/oauth/v2/token")
                    .post(requestBody)
                    .build()
                val authCall = client.newCall(refreshRequest)
                val authResponse = authCall.execute()
                val responseBody = authResponse.body
                if (!authResponse.isSuccessful || responseBody == null) {
                    preferences.userSession.delete()
                    authResponse.close()
                    return response
                }
                // use closes the body, and with it authResponse, also when parsing throws
                val session = responseBody.charStream().use { gson.fromJson(it, ProntoUserSession::class.java) }
                preferences.userSession.set(session)
                authResponse.close()
                // The first response is closed to free its connection before the retry, which
                // reuses the saved builder's URL, method and body.
                response.close()
                setAuthHeader(builder, preferences)
                return chain.proceed(builder.build())
            }
        }
        return response
    }
    private fun needsAuthorisation(response: Response): Boolean {
        if (response.code == 401 || response.code == 403) {
            return true
        }
        //Special case for a 400 Bad Request returned for an invalid grant
        if (response.code == 400) {
            //Check if this is a token error
            if (response.body == null) return false
            try {
                // Peek so the body stays readable for the caller
                val jsonErrorBody = JSONObject(response.peekBody(Long.MAX_VALUE).string())
                return jsonErrorBody.optString("error", null) == "invalid_grant"
            } catch (e: JSONException) {
                //ignore
            }

        }
        return false
    }

    private fun setAuthHeader(builder: Request.Builder, preferences : ProntoPreferenceService) {
        // header() replaces any earlier Authorization value, so the retry carries only the new
        // token.
        builder.header(HEADER_ACCESS_TOKEN_KEY, "Bearer " + preferences.userSession.get()?.accessToken)
    }
}
