package pronto.sdk.data.api.version

/**
 * A released app version newer than the installed one; the description is keyed by language.
 */
data class ProntoAppVersion(
    val version: String,
    val required: Boolean,
    val description: Map<String, String>?,
    val url: String?
)
