/*
 * Builds the Koin network graph: one OkHttpClient, a Retrofit instance on top of it, and the
 * ApiClient service created from that Retrofit. The client runs three application interceptors in
 * the order they are added: bearer-token handling, logging, then the App Check header. The token
 * interceptor sends each request once. When the response counts as an auth failure, it refreshes
 * the stored session under a lock and sends the request again. Converters use Moshi with
 * DateTimeAdapter.
 */
package nl.telnetro.thetford.di

import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import nl.telnetro.thetford.data.api.ApiClient
import nl.telnetro.thetford.util.DateTimeAdapter
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import org.koin.dsl.module
import pronto.sdk.data.api.auth.ProntoUserSession
import pronto.sdk.private_.ProntoAuthManager
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

private const val HEADER_ACCESS_TOKEN_KEY = "Authorization"
const val HEADER_AUTHORIZATION_KEY = "Authorization"
const val HEADER_BASIC_KEY = "Basic"
/**
 * With createdAtStart false, each single is built lazily on its first get().
 */
val networkModule = module(createdAtStart = false) {

    single {
        // The refresh call inside getAuthorizedInterceptor goes through this bare client, so it
        // skips all three interceptors and cannot trigger another refresh.
        var client = OkHttpClient.Builder().build()
        client.newBuilder()
            .addInterceptor(getAuthorizedInterceptor(client))
            .addInterceptor(getLoggingInterceptor())
            .addInterceptor(getFirebaseAppCheckTokenInterceptor())
            .build()
    }

    single {
        Retrofit.Builder()
            .baseUrl("https://thetford.ulma.app/")
            .client(get())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(getMoshiConverterFactory())
            .build()
    }

    single {
        createWebService<ApiClient>(get())
    }
}

internal fun getAuthorizedInterceptor(client: OkHttpClient): Interceptor {
    return Interceptor { chain ->
        chain.request()
            .newBuilder()
            .also { builder ->
                builder.headers(chain.request().headers)
                setAuthHeader(builder)
            }.let { builder ->
                //execute first request
                val response = chain.proceed(builder.method(chain.request().method, chain.request().body).build())
                // The failed response is closed before the retry, because OkHttp allows only one
                // open response per chain.
                if (response.needsAuthorisation()) {
                    Timber.e("Oh no received auth error")
                    response.close()
                    // Locking the shared client runs one refresh at a time, but every waiting
                    // thread still performs its own auth call afterwards.
                    synchronized(client) {
                        val authManager = ProntoAuthManager()
                        val authResponse = client.newCall(authManager.getAuthRequest()).execute()
                        val responseBody = authResponse.body

                        if (authResponse.isSuccessful && responseBody != null) {
                            val userSession = Gson().fromJson(responseBody.charStream(), ProntoUserSession::class.java)
                            authManager.setProntoUserSession(userSession)
                        } else {
                            // If the auth call fails, the session is cleared and the retry is sent
                            // with whatever header that leaves.
                            authManager.deleteProntoUserSession()
                        }
                        responseBody?.close()

                        setAuthHeader(builder)
                        // The retry passes through the logging and App Check interceptors again.
                        chain.proceed(builder.build())
                    }
                } else {
                    response
                }
            }
    }
}


// check whether authorisation needs to be done
private fun Response.needsAuthorisation(): Boolean {
    // For example, a 401 or 403 returns true at once. A 400 with body {"error":"invalid_grant"}
    // returns true. A 400 with a non-JSON body falls through to false.
    if (code == 401 || code == 403) return true

    // a 400 with an invalid_grant error also requires re-authorisation
    if (code == 400) {
        body?.let {
            // Parse the response body
            val bodyString = peekBody(Long.MAX_VALUE).string()
            try {
                val json = JSONObject(bodyString)
                val error = json.optString("error", null)

                if (error == "invalid_grant") return true
            } catch (e: JSONException) {
                // Body does not have a valid json format
            }
        }
    }
    return false
}



private fun setAuthHeader(builder: okhttp3.Request.Builder) {
    val session = ProntoAuthManager().getProntoUserSession()

    // With no stored session, the template produces the literal text "Bearer null".
    builder.header(HEADER_ACCESS_TOKEN_KEY, "Bearer ${session?.getAccessToken()}")
}

fun getLoggingInterceptor(): Interceptor {
    val logger = HttpLoggingInterceptor {
        Timber.tag("OkHttp").d(it)
    }
    // BODY level logs headers and full bodies. It sees Authorization but not App-Check-Token,
    // which is added by the next interceptor.
    logger.level = HttpLoggingInterceptor.Level.BODY
    // Both header constants hold "Authorization", so redacting this key also hides the bearer
    // token.
    logger.redactHeader(HEADER_AUTHORIZATION_KEY)
    return logger
}

fun getMoshiConverterFactory(): MoshiConverterFactory {
        return MoshiConverterFactory.create(Moshi.Builder()
            .add(DateTimeAdapter())
            .build())
}

/**
 * Reified T lets the call site pass the interface type without a Class argument.
 */
inline fun <reified T> createWebService(retrofit: Retrofit): T {
    return retrofit.create(T::class.java)
}

internal fun getFirebaseAppCheckTokenInterceptor(): Interceptor {
    return Interceptor { chain ->
        chain.request()
            .newBuilder()
            .also { builder ->
                builder.headers(chain.request().headers)
            }.let { builder ->
                try {
                    runBlocking {
                        // Passing false lets Firebase return a cached token while that token is
                        // still valid.
                        val token = FirebaseAppCheck.getInstance().getAppCheckToken(false).await()
                        Timber.d("got token: $token")
                        // The header is added from await's result on this thread, so the
                        // builder already has it when the request proceeds.
                        builder.addHeader("App-Check-Token", token.token)
                    }

                } catch ( e: Exception) {
                    // Any failure is only logged, and the request proceeds without the
                    // App-Check-Token header.
                    Timber.e(e, "failed to get token")
                }
                chain.proceed(builder.build())
            }
    }
}
