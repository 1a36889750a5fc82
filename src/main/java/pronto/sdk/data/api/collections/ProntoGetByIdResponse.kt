/*
 * The answer of getCollectionsById: one item under data, left untyped.
 */
package pronto.sdk.data.api.collections

data class ProntoGetByIdResponse(val data: Any?)
