/*
 * Builds a Koin module with two independent HTTP stacks, each with its own Gson, OkHttp client and
 * Retrofit, registered as singles under qualifiers made from a prefix plus the component name. The
 * Firebase stack adds only the language header and logging and uses an RxJava call adapter. The
 * ProntoApi stack also adds ProntoAuthInterceptor and uses a coroutine call adapter. Each Retrofit
 * then creates its API interface, registered unqualified.
 */
package pronto.sdk.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pronto.sdk.data.ApiClient
import pronto.sdk.data.FirebaseApiClient
import pronto.sdk.data.GsonUtcDateAdapter
import pronto.sdk.data.persistence.ProntoPreferenceService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.Date

/**
 * Joined with "Gson", "OkhttpClient" or "Retrofit" to form qualifiers, so the two stacks' singles
 * of the same type stay apart.
 */
const val ProntoApi = "ProntoApi"
const val Firebase = "Firebase"

/**
 * Rebuilds the request with its own method and body; addHeader appends, so an Accept-Language
 * already present is kept alongside en-US.
 */
private val defaultInterceptor = Interceptor {
    it.proceed(it.request().newBuilder().method(it.request().method, it.request().body)
        .addHeader("Accept-Language", "en-US").build())
}
val networkModule = module {
    single(named("${Firebase}Gson")) { provideGson() }
    single(named("${Firebase}OkhttpClient")) { buildDefaultOkHttpClient() }
    single(named("${Firebase}Retrofit")) {
        buildDefaultRetrofit(get(named("${Firebase}OkhttpClient")), get(named("${Firebase}Gson")))
    }
    single { createFirebaseApiClient(get(named("${Firebase}Retrofit"))) }
    //Adding the Base Pronto Rest API
    single(named("${ProntoApi}Gson")) { provideGson() }

    // The unqualified get() supplies the ProntoPreferenceService through which the auth
    // interceptor reads and stores tokens.
    single(named("${ProntoApi}OkhttpClient")) { buildAuthorizedOkHttpClient(get(), get(named("${ProntoApi}Gson"))) }
    single(named("${ProntoApi}Retrofit")) {
        buildAuthorizedRetrofit(get(named("${ProntoApi}OkhttpClient")), get(named("${ProntoApi}Gson")))
    }
    single { createApiClient(get(named("${ProntoApi}Retrofit"))) }
}

fun provideGson(): Gson {
    return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        .registerTypeAdapter(Date::class.java, GsonUtcDateAdapter())
        .create()
}

fun buildDefaultOkHttpClient() = OkHttpClient.Builder().apply {
    addInterceptor(defaultInterceptor)
    addInterceptor(getLoggingInterceptor())
}.build()

fun buildDefaultRetrofit(client: OkHttpClient, gson: Gson) = Retrofit.Builder()
    .baseUrl("https://realtime-db.example")
    .client(client)
    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
    .addConverterFactory(GsonConverterFactory.create(gson)).build()

fun buildAuthorizedOkHttpClient(preferences: ProntoPreferenceService, gson: Gson): OkHttpClient {
    // This bare client has no interceptors and is handed to ProntoAuthInterceptor for the token
    // call, so that call does not loop back through the auth interceptor; newBuilder lets the
    // returned client share its pool and dispatcher.
    val client = OkHttpClient.Builder()
        .build()
    return client.newBuilder().apply {
        addInterceptor(defaultInterceptor)
        addInterceptor(ProntoAuthInterceptor(preferences, client, gson))
        // Application interceptors run in the order added, so logging sees the language and
        // Authorization headers, the latter redacted.
        addInterceptor(getLoggingInterceptor())
    }.build()
}

fun createFirebaseApiClient(retrofit: Retrofit) : FirebaseApiClient
= retrofit.create(FirebaseApiClient::class.java)

fun createApiClient(retrofit: Retrofit) : ApiClient
    = retrofit.create(ApiClient::class.java)

fun buildAuthorizedRetrofit(client: OkHttpClient, gson: Gson) = Retrofit.Builder()
    .baseUrl("https://api-host.example")
    .client(client)
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addCallAdapterFactory(CoroutineCallAdapterFactory())
    .build()

private fun getLoggingInterceptor(): Interceptor {
    val logging = HttpLoggingInterceptor { message -> Timber.tag("OkHttp").d(message) }
    logging.level = HttpLoggingInterceptor.Level.BODY
    // Keep bearer tokens out of the logs
    logging.redactHeader(ProntoAuthInterceptor.HEADER_ACCESS_TOKEN_KEY)
    return logging
}
