package pronto.sdk.data.api.collections

/**
 * Asked for with [limit] and [offset]; the answer adds the [total] number of items.
 */
data class ProntoPagination(
    val limit: Int,
    val offset: Int,
    val total: Int? = null
)
