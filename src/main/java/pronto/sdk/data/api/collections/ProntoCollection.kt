package pronto.sdk.data.api.collections

/**
 * One page of a collection: its items and where the page lies in the whole.
 */
data class ProntoCollection<T>(
    val list: List<T>?,
    val pagination: ProntoPagination?
)
