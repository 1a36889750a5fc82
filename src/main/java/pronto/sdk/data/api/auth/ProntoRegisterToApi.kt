/*
 * The body of app user registration. The names go out as first_name and last_name, and the string
 * map goes out as the JSON object extra_data.
 */
package pronto.sdk.data.api.auth

import com.google.gson.annotations.SerializedName

data class ProntoRegisterToApi(
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    val email: String,
    val password: String,
    @SerializedName("extra_data") val extraData: Map<String, String>
)
