/*
 * The body of device registration: the push token as firebase_token, a name, extra_data, and
 * app_version.
 */
package pronto.sdk.data.api.device

import com.google.gson.annotations.SerializedName

data class DeviceToApi(
    @SerializedName("firebase_token") val token: String,
    val name: String?,
    @SerializedName("extra_data") val extraData: Any?,
    @SerializedName("app_version") val appVersion: String?
)
