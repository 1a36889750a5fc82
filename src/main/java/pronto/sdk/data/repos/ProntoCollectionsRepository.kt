/*
 * Fetches collection data from the API client in two ways. getCollections flattens optional
 * collection options into one query map and runs the request through apiCall on the IO dispatcher,
 * returning a ProntoResult. getById awaits a single item by identifier and id on the IO
 * dispatcher, and returns null after logging at debug level if anything throws.
 */
package pronto.sdk.data.repos

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pronto.sdk.data.ApiClient
import pronto.sdk.data.api.collections.ProntoCollectionOptions
import pronto.sdk.data.api.collections.ProntoCollectionsResponse
import pronto.sdk.data.api.collections.ProntoDirection
import pronto.sdk.data.api.collections.ProntoGetByIdResponse
import pronto.sdk.util.network.ProntoResult
import pronto.sdk.util.network.apiCall
import timber.log.Timber

internal class ProntoCollectionsRepository(private val apiClient: ApiClient) {

    private val tag: String = "CollectionsRepo"

    suspend fun getCollections(
        identifier: String,
        options: ProntoCollectionOptions?
    ): ProntoResult<ProntoCollectionsResponse> {
        return apiCall(Dispatchers.IO) {
            // The map is built inside the apiCall block, so it is created on the IO dispatcher
            // along with the request.
            val queryMap = createOptions(options)
            apiClient.getCollections(identifier, queryMap)
        }
    }

    private fun createOptions(options: ProntoCollectionOptions?): Map<String, Any> {
        // With null options the map stays empty, so not even a direction is sent.
        val opts = mutableMapOf<String, Any>()
        options?.let { o ->
            o.pagination?.let { p ->
                opts["limit"] = p.limit
                opts["offset"] = p.offset
            }

            if (o.filters.isNotEmpty()) {
                o.filters.forEach { filter ->
                    val field = filter?.field
                    val value = filter?.value
                    if (field != null && value != null) {
                        // Filter fields become query keys directly. A later filter with the same
                        // field replaces an earlier one, and order_by and direction, written
                        // afterwards, replace any filter of that name.
                        opts[field] = value
                    }
                }
            }

            if (o.sortOrder?.orderBy != null) {
                opts["order_by"] = o.sortOrder?.orderBy.toString()
            }
            // Once options exist, a missing sort order or direction still sends "ASC".
            val direction = when (o.sortOrder?.direction) {
                ProntoDirection.ASC -> "ASC"
                ProntoDirection.DESC -> "DESC"
                else -> {
                    "ASC"
                }
            }
            opts["direction"] = direction
        }
        return opts
    }

    suspend fun getById(identifier: String, id: String): ProntoGetByIdResponse? {
        return withContext(Dispatchers.IO) {
            try {
                // The await sits inside the try, so a failed request is caught here and turned
                // into null.
                val response = apiClient.getCollectionsById(identifier, id).await()
                Timber.d("Success getting collections: $response")
                response
            } catch (e: Exception) {
                Timber.d(e, "Exception requesting collection")
                null
            }

        }
    }

}
