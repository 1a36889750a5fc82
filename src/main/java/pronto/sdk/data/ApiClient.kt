/*
 * The Retrofit interface for the Pronto server, covering OAuth token grants, the app version
 * check, device registration, notifications and their segments, collections, and app user
 * accounts. Results come back in three styles chosen by the return type. Deferred calls are
 * awaited by the caller, suspend functions throw HttpException on an error status, which apiCall
 * turns into a ProntoResult, and Call results arrive through enqueue callbacks such as the
 * callback helper.
 */
package pronto.sdk.data

import kotlinx.coroutines.Deferred
import pronto.sdk.data.api.auth.ProntoPasswordResetToApi
import pronto.sdk.data.api.auth.ProntoProfile
import pronto.sdk.data.api.auth.ProntoPutProfile
import pronto.sdk.data.api.auth.ProntoRegisterToApi
import pronto.sdk.data.api.auth.ProntoUserSession
import pronto.sdk.data.api.collections.ProntoCollectionsResponse
import pronto.sdk.data.api.collections.ProntoGetByIdResponse
import pronto.sdk.data.api.device.DeviceFromApi
import pronto.sdk.data.api.device.DeviceToApi
import pronto.sdk.data.api.notifications.ProntoNotification
import pronto.sdk.data.api.segment.Segment
import pronto.sdk.data.api.version.ProntoAppVersion
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The Pronto REST API. Paths resolve against the Pronto base URL; every call goes through
 * ProntoAuthInterceptor, which adds the bearer token.
 */
interface ApiClient {

    /**
     * token, refreshToken and login all post to the same form endpoint. The grant_type value and
     * the extra fields tell the server which grant is meant, and each answers a ProntoUserSession.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun token(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String
    ): Deferred<ProntoUserSession>

    /**
     * The same grant as token, plus the stored refresh_token.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String
    ): Deferred<ProntoUserSession>

    /**
     * The email goes out in the form field named username.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    fun login(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("username") email: String,
        @Field("password") password: String
    ): Deferred<ProntoUserSession>

    /** Answers the newest version above [version], or 404 when there is none. */
    @GET("api/v1/versions/app")
    suspend fun getVersion(@Query("version") version: String): ProntoAppVersion

    /**
     * The answer carries the registered device under data, as DeviceFromApi reads it.
     */
    @POST("api/v1/devices/registration")
    fun register(@Body device: DeviceToApi): Call<DeviceFromApi>

    /**
     * Call<Void>: only the status matters, and there is no body to read.
     */
    @DELETE("api/v1/devices/registration/{identifier}")
    fun unregister(@Path("identifier") deviceIdentifier: String): Call<Void>

    /**
     * The list arrives inside the data envelope, so callers read .data.
     */
    @GET("api/v1/notifications/{identifier}")
    suspend fun getNotifications(@Path("identifier") deviceIdentifier: String): ApiResponse<List<ProntoNotification>>

    @GET("api/v1/notifications/segments/{identifier}")
    suspend fun getSegments(@Path("identifier") deviceIdentifier: String): ApiResponse<List<Segment>>

    /**
     * Sends the whole list with each subscribed flag. It returns nothing, so success means no
     * exception.
     */
    @PUT("api/v1/notifications/segments/{identifier}")
    suspend fun updateSegments(@Path("identifier") deviceIdentifier: String, @Body segments: List<Segment>)

    @GET("api/v1/collections/{identifier}")
    suspend fun getCollections(
        @Path("identifier") identifier: String,
        @QueryMap options: Map<String, @JvmSuppressWildcards Any>
    ): ProntoCollectionsResponse

    /**
     * Gives one collection item in the untyped ProntoGetByIdResponse.
     */
    @GET("api/v1/collections/{identifier}/{id}")
    fun getCollectionsById(@Path("identifier") identifier: String, @Path("id") id: String): Deferred<ProntoGetByIdResponse>

    /**
     * An overload of register. Kotlin picks this one for a ProntoRegisterToApi argument and the
     * device one for a DeviceToApi.
     */
    @POST("api/v1/users/app/registration")
    fun register(@Body request: ProntoRegisterToApi): Deferred<Unit>

    @POST("api/v1/users/app/password/reset")
    fun resetPassword(@Body body: ProntoPasswordResetToApi): Deferred<Unit>

    @GET("api/v1/users/app/profile")
    fun getProfile(): Deferred<ApiResponse<ProntoProfile>>

    /**
     * Answers the updated profile in the data envelope.
     */
    @PUT("api/v1/users/app/profile")
    fun updateProfile(@Body body: ProntoPutProfile): Deferred<ApiResponse<ProntoProfile>>
}
