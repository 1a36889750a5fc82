package pronto.sdk.data.api.segment

/**
 * A group of notifications the device can subscribe to; the name is keyed by language.
 */
data class Segment(
    val id: Int,
    val name: Map<String, String>?,
    val subscribed: Boolean
)
