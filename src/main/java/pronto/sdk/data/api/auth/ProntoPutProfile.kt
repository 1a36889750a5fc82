/*
 * The body of updateProfile, with the names sent as first_name and last_name.
 */
package pronto.sdk.data.api.auth

import com.google.gson.annotations.SerializedName

data class ProntoPutProfile(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    val email: String?
)
