/*
 * A user's profile as getProfile and updateProfile return it inside data.
 */
package pronto.sdk.data.api.auth

import com.google.gson.annotations.SerializedName

data class ProntoProfile(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    val email: String?
)
