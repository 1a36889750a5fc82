/*
 * The sort direction in a ProntoSortOrder: ascending or descending.
 */
package pronto.sdk.data.api.collections

enum class ProntoDirection { ASC, DESC }
