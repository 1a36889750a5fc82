/*
 * One getCollections page, with its untyped items under the key data, plus pagination.
 */
package pronto.sdk.data.api.collections

import com.google.gson.annotations.SerializedName

data class ProntoCollectionsResponse(
    @SerializedName("data") val dataList: List<Any?>?,
    val pagination: ProntoPagination?
)
