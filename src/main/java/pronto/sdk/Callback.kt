package pronto.sdk

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit callback made of two lambdas: one for any response, successful or not, and one for a
 * failure to get a response at all.
 */
fun <T> callback(onResponse: (Response<T>) -> Unit, onFailure: (Throwable) -> Unit): Callback<T> =
    object : Callback<T> {
        // Error statuses such as 404 also arrive here; check response.isSuccessful.
        override fun onResponse(call: Call<T>, response: Response<T>) = onResponse(response)
        // Only when no response arrives, such as a network or conversion failure.
        override fun onFailure(call: Call<T>, t: Throwable) = onFailure(t)
    }
