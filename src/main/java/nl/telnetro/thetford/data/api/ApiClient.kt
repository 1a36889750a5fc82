/*
 * Declares the app's HTTP endpoints as a Retrofit interface: a firmware update query, a streamed
 * file download, two notification posts, a system log post and a firmware update report. The
 * suspend methods run inside the caller's coroutine, while the Deferred methods hand back a value
 * the caller must await to get the result.
 */
package nl.telnetro.thetford.data.api

import kotlinx.coroutines.Deferred
import nl.telnetro.thetford.data.firmware.GetFirmwareResponse
import nl.telnetro.thetford.data.log.DataLocation
import nl.telnetro.thetford.data.log.DischargeLocation
import nl.telnetro.thetford.data.log.LocationResponse
import nl.telnetro.thetford.data.log.SystemLog
import okhttp3.ResponseBody
import pronto.sdk.data.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiClient {
    /**
     * The five query values are sent as given under their short parameter names, and a null
     * response body is allowed.
     */
    @GET("api/v1/firmware/updates")
    suspend fun getUpdates(
        @Query("tltu") tltu: String,
        @Query("tnku") tnku: String,
        @Query("crtu") crtu: String,
        @Query("btle") btle: String,
        @Query("fwlu") fwlu: String
    ): GetFirmwareResponse?

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String) : Response<ResponseBody>

    /**
     * Winter storage and discharge notices share the LocationResponse result type and differ only
     * in path and body type.
     */
    @POST("api/v1/notifies/winter_storage")
    fun postWinterStorage(@Body dataLocation: DataLocation?): Deferred<ApiResponse<LocationResponse>>

    @POST("api/v1/notifies/discharge")
    fun postDischarge(@Body dischargeLocation: DischargeLocation?): Deferred<ApiResponse<LocationResponse>>

    @POST("api/v1/system/logging")
    fun postSystemLog(@Body systemLog: SystemLog?): Deferred<Unit>

    /**
     * The report body is a LogFirmwareBody, and the call completes with no value once the request
     * finishes.
     */
    @POST("api/v1/system/updates")
    suspend fun logFirmwareUpdate(@Body body: LogFirmwareBody?)
}
