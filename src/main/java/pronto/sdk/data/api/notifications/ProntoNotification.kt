package pronto.sdk.data.api.notifications

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A notification sent to this device; texts are keyed by language.
 */
data class ProntoNotification(
    val id: String,
    val title: Map<String, String>?,
    val content: Map<String, String>?,
    @SerializedName("click_action_url") val clickActionUrl: Map<String, String>?,
    val sent: Date?
)
