/*
 * Keeps the user session in the injected preference service and builds the OAuth token request
 * from the stored credentials. getAuthRequest reads the session when it is called, so set or
 * delete the session first to get the matching grant type.
 */
package pronto.sdk.private_

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.koin.core.component.inject
import pronto.sdk.data.api.auth.ProntoUserSession
import pronto.sdk.data.persistence.ProntoPreferenceService
import pronto.sdk.di.CustomKoinComponent

class ProntoAuthManager : CustomKoinComponent {

    /**
     * Resolved lazily through Koin on first use, so the preference service must be registered
     * before any method here runs.
     */
    private val preferences: ProntoPreferenceService by inject()

    fun getProntoUserSession(): ProntoUserSession? {
        return preferences.userSession.get()
    }

    fun setProntoUserSession(userSession: ProntoUserSession) {
        preferences.userSession.set(userSession)
    }


    fun getAuthRequest(): Request {

        val refreshToken = preferences.userSession.get()?.refreshToken
        val rootData = JSONObject()
        rootData.put("client_id", preferences.clientId.get())
        rootData.put("client_secret", preferences.clientSecret.get())

        // A missing session or a null refresh token gives client_credentials with only id and
        // secret; a stored token "abc" gives refresh_token plus "refresh_token": "abc".
        if (refreshToken == null) {
            rootData.put("grant_type", "client_credentials")
        } else {
            rootData.put("grant_type", "refresh_token")
            rootData.put("refresh_token", refreshToken)
        }

        val body = rootData.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        return Request.Builder()
            .url("https://api.example/oauth/v2/token")
            .post(body)
            .build()
    }

    fun deleteProntoUserSession() {
        preferences.userSession.delete()
    }

}
