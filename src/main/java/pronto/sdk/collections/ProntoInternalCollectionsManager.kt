/*
 * Sits between the repository and the public manager. It fetches collections or single items from
 * the repository and turns each returned item back into a JSON string with one shared Gson.
 * Keeping items as strings lets the public layer decode them into whatever type its caller asks
 * for.
 */
package pronto.sdk.collections

import com.google.gson.Gson
import pronto.sdk.data.api.collections.ProntoCollection
import pronto.sdk.data.api.collections.ProntoCollectionOptions
import pronto.sdk.data.api.collections.ProntoCollectionsResponse
import pronto.sdk.data.repos.ProntoCollectionsRepository
import pronto.sdk.util.network.ProntoResult

internal class ProntoInternalCollectionsManager internal constructor(
    private val repo: ProntoCollectionsRepository
){
    private val gson = Gson()

    suspend fun getCollectionResult(
        identifier: String,
        options: ProntoCollectionOptions? = null
    ): ProntoResult<ProntoCollection<String>> {
        // Only the success payload is transformed; error and InProgress states map to the same
        // variant.
        return when (val result = repo.getCollections(identifier, options)) {
            is ProntoResult.Success -> ProntoResult.Success(parseToCollection(result.data))
            is ProntoResult.Error.GenericError -> ProntoResult.Error.GenericError(result.errorResponse)
            ProntoResult.Error.AuthenticationError -> ProntoResult.Error.AuthenticationError
            ProntoResult.Error.NetworkError -> ProntoResult.Error.NetworkError
            ProntoResult.InProgress -> ProntoResult.InProgress
        }
    }

    private fun parseToCollection(response: ProntoCollectionsResponse): ProntoCollection<String> {
        val list:MutableList<String> = mutableListOf()
        // Each dataList entry is serialized on its own, giving one string per item; a null
        // dataList yields an empty list.
        response.dataList?.forEach {
            list.add(gson.toJson(it))
        }

        return ProntoCollection(
            list = list,
            pagination = response.pagination
        )
    }

    suspend fun getById(
        identifier: String,
        id: String,
    ): String {
        val response = repo.getById(identifier, id)
        // Gson writes a null response or null data as the text null, so this never returns a
        // Kotlin null.
        return gson.toJson(response?.data)
    }
}
