package pronto.sdk.data.firebaseapi

import com.google.gson.annotations.SerializedName

/** The sign-in log's payload, encrypted before it is sent. */
class FirebaseDeviceToApi {
    /**
     * Every field starts null; the caller sets what it has before encrypting.
     */
    @SerializedName("device_identifier") var deviceIdentifier: String? = null
    @SerializedName("firebase_token") var token: String? = null
    var name: String? = null
    @SerializedName("extra_data") var extraData: Any? = null
}
