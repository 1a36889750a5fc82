package pronto.sdk.data.firebaseapi

import com.google.gson.annotations.SerializedName

/** The notification-opened log's payload, encrypted before it is sent. */
class NotificationActionToApi {
    /**
     * Links the opened notification to the device that opened it.
     */
    @SerializedName("device_identifier") var deviceIdentifier: String? = null
    @SerializedName("notification_identifier") var notificationIdentifier: String? = null
}
