/*
 * Wraps the account and profile endpoints of ApiClient in calls that each launch a coroutine and
 * return at once. The token calls read the client credentials, and for a refresh the current
 * session, from ProntoPreferenceService, then store the returned token in userSession, so
 * refreshToken does nothing until a session exists. Token failures are only logged, while the
 * other calls report their outcome through callbacks. login and register read error details from
 * the JSON error body of HTTP failures.
 */
package pronto.sdk.data.repos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import pronto.sdk.data.ApiClient
import pronto.sdk.data.api.auth.ProntoPasswordResetToApi
import pronto.sdk.data.api.auth.ProntoProfile
import pronto.sdk.data.api.auth.ProntoPutProfile
import pronto.sdk.data.api.auth.ProntoRegisterToApi
import pronto.sdk.data.persistence.ProntoPreferenceService
import retrofit2.HttpException
import timber.log.Timber

class ProntoUserRepository(
        val apiClient: ApiClient,
        val preferences: ProntoPreferenceService
) {
    private val tag = "UserRepo"
    /**
     * Dispatchers.IO means every launched block, including the success and error callbacks, runs
     * on a background thread and not on the caller's thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * These are grant_type values sent to the token endpoints, one for each flow: credentials,
     * login and refresh.
     */
    private val grantTypeCredentials = "client_credentials"
    private val grantTypeLogin = "password"
    private val grantTypeRefreshToken = "refresh_token"

    fun getAnonymousToken() {
        scope.launch {
            // If either credential is missing, the coroutine ends with no request and no log
            // entry.
            val clientId = preferences.clientId.get() ?: return@launch
            val clientSecret = preferences.clientSecret.get() ?: return@launch
            try {
                val token = apiClient.token(grantTypeCredentials, clientId, clientSecret).await()
                // This replaces any stored session, including one from an earlier login.
                preferences.userSession.set(token)
            } catch (e: Exception) {
                Timber.e(e, "Exception requesting anonymous token")
            }
        }
    }

    fun refreshToken() {
        scope.launch {
            val clientId = preferences.clientId.get() ?: return@launch
            val clientSecret = preferences.clientSecret.get() ?: return@launch
            // A refresh needs a stored session that has a refreshToken; without one, nothing
            // happens.
            val refreshToken = preferences.userSession.get()?.refreshToken ?: return@launch
            try {
                val token = apiClient.refreshToken(grantTypeRefreshToken, clientId, clientSecret, refreshToken).await()
                preferences.userSession.set(token)
            } catch (e: Exception) {
                Timber.e(e, "Exception requesting refresh token")
            }
        }
    }

    fun login(email: String, password: String, success: () -> Unit, errorCallback: (String, String) -> Unit) {
        scope.launch {
            val clientId = preferences.clientId.get()
            val clientSecret = preferences.clientSecret.get()
            // Unlike the token calls, login reports missing credentials to the caller and does not
            // return silently.
            if (clientId == null || clientSecret == null) {
                errorCallback("invalid clientId or clientSecret", "unknown error")
                return@launch
            }
            try {
                val token = apiClient.login(grantTypeLogin, clientId, clientSecret, email, password).await()
                preferences.userSession.set(token)
                Timber.v("userSession stored")
                // success is called only after the session is stored, so it can read userSession.
                success()
            } catch (e: Exception) {
                var error = "unknown error"
                var errorMessage = "unknown error"

                if (e is HttpException) {
                    try {
                        val body = e.response()?.errorBody()?.string()
                        // A missing or non-JSON body throws here and is caught, which leaves both
                        // defaults in place.
                        val json = JSONObject(body)
                        error = json.getString("error")
                        // If "error" parses but "error_message" is absent, the caller gets the
                        // server's error with "unknown error" as the message.
                        errorMessage = json.getString("error_message")
                    } catch (ex: Exception) {
                        // keep whatever could be parsed, defaults for the rest
                    }
                }
                errorCallback(error, errorMessage)
            }
        }
    }

    fun register(firstName: String, lastName: String, email: String, password: String,
                 extraData: Map<String, String>, success: () -> Unit,
                 error: (Int, String) -> Unit) {
        scope.launch {
            try {
                val request = ProntoRegisterToApi(
                        firstName,
                        lastName,
                        email,
                        password,
                        extraData)

                apiClient.register(request).await()

                success()
            } catch (e: Exception) {
                Timber.e(e, "Exception registering")
                // Failures that are not HTTP errors, such as network errors, are reported as code
                // 1 with "unknown error".
                var errorCode = 1
                var errorMessage = "unknown error"
                if (e is HttpException) {
                    try {
                        val errorBody = e.response()?.errorBody()?.string()
                        // For a body like {"error":{"code":1101},"message":"taken"}, the caller
                        // gets (2, "taken"); with code 1200 the caller gets (1, "taken").
                        val errorJson = JSONObject(errorBody)
                        // server error code 1101 is reported to the caller as 2
                        errorCode = if (errorJson.getJSONObject("error").getInt("code") == 1101) 2 else 1
                        // The message comes from the top level and not from inside "error".
                        // optString keeps the default when it is absent.
                        errorMessage = errorJson.optString("message", errorMessage)
                    } catch (parseError: Exception) {
                        Timber.e("failed to parse error response $parseError")
                    }
                }
                error.invoke(errorCode, errorMessage)
            }
        }
    }

    fun resetPassword(email: String, success: () -> Unit, error: () -> Unit) {
        scope.launch {
            try {
                apiClient.resetPassword(ProntoPasswordResetToApi(email)).await()
                success()
            } catch (e: Exception) {
                Timber.e(e, "Exception resetting password")
                // The error callback takes no arguments, so the caller cannot tell one failure
                // from another.
                error()
            }
        }
    }

    fun getProfile(success: (ProntoProfile) -> Unit, error: () -> Unit) {
        scope.launch {
            try {
                // await suspends until the call finishes, and only the response's data field is
                // passed to success.
                val profile = apiClient.getProfile().await().data

                success(profile)
            } catch (e: Exception) {
                Timber.e(e, "Exception retrieving profile")
                error()
            }
        }
    }

    fun updateProfile(updatedProfile: ProntoProfile?, success: (ProntoProfile) -> Unit, error: () -> Unit) {
        scope.launch {
            try {
                // A null updatedProfile still sends a request, with all three fields set to null.
                val profile = ProntoPutProfile(updatedProfile?.firstName,
                        updatedProfile?.lastName,
                        updatedProfile?.email)
                val profileResult = apiClient.updateProfile(profile).await().data

                success(profileResult)
            } catch (e: Exception) {
                Timber.e(e, "Exception updating profile")
                error()
            }
        }
    }
}
