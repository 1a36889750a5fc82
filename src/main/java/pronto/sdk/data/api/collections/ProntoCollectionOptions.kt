package pronto.sdk.data.api.collections

/**
 * What to ask of a collection: one page, items whose field equals a value, and an order.
 */
data class ProntoCollectionOptions(
    val pagination: ProntoPagination? = null,
    val filters: List<ProntoFilter?> = emptyList(),
    val sortOrder: ProntoSortOrder? = null
)

/**
 * One equality test of a field against a value; the list may hold null entries.
 */
data class ProntoFilter(val field: String?, val value: Any?)

data class ProntoSortOrder(val orderBy: Any?, val direction: ProntoDirection? = null)
