package pronto.sdk.data

import pronto.sdk.data.firebaseapi.LogToApi
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The log database's REST API: each POST pushes one entry under pronto_logs.
 */
interface FirebaseApiClient {

    /**
     * Returns Call<Void>, so the key generated for the entry is not read.
     */
    @POST("pronto_logs.json")
    fun log(@Body body: LogToApi): Call<Void>
}
