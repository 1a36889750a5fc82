/*
 * Gives callers typed access to remote collections. It asks the injected internal manager for
 * items already turned into JSON strings, then decodes each string with Gson into the type the
 * caller names. The inline reified functions carry that type into decoding, and the JSON-string
 * methods are the non-inline path they call to get the raw data.
 */
package pronto.sdk.collections

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.component.inject
import pronto.sdk.data.api.collections.ProntoCollection
import pronto.sdk.data.api.collections.ProntoCollectionOptions
import pronto.sdk.di.CustomKoinComponent
import pronto.sdk.util.network.ProntoResult

public class ProntoCollectionsManager internal constructor() : CustomKoinComponent {
    /**
     * Koin resolves this on first access, so the manager must be registered before any fetch runs.
     */
    private val internalManager: ProntoInternalCollectionsManager by inject()

    public suspend inline fun <reified T : Any> collection(
        identifier: String,
        options: ProntoCollectionOptions? = null
    ): ProntoResult<ProntoCollection<T>> {
        // A success is rebuilt with decoded items. Every other case is passed on as the same
        // variant, so failures and InProgress reach the caller unchanged.
        return when (val result = getJsonStringCollectionResult(identifier, options)) {
            is ProntoResult.Success -> {
                val list:MutableList<T> = mutableListOf()

                // A null list gives an empty list while pagination is still copied. An item that
                // Gson cannot parse throws and aborts the whole call.
                result.data.list?.forEach {
                    list.add(fromJson(it))
                }

                ProntoResult.Success(
                    ProntoCollection(
                        list = list,
                        pagination = result.data.pagination
                    )
                )
            }
            is ProntoResult.Error.GenericError -> ProntoResult.Error.GenericError(result.errorResponse)
            ProntoResult.Error.AuthenticationError -> ProntoResult.Error.AuthenticationError
            ProntoResult.Error.NetworkError -> ProntoResult.Error.NetworkError
            ProntoResult.InProgress -> ProntoResult.InProgress
        }
    }

    @PublishedApi
    internal inline fun <reified T : Any> parseToCollection(
        result: ProntoResult.Success<ProntoCollection<String>>
    ): ProntoCollection<T> {
        val list:MutableList<T> = mutableListOf()

        result.data.list?.forEach {
            list.add(fromJson(it))
        }

        return ProntoCollection(
            list = list,
            pagination = result.data.pagination
        )
    }

    public suspend fun getJsonStringCollectionResult(
        identifier: String,
        options: ProntoCollectionOptions? = null
    ): ProntoResult<ProntoCollection<String>> {
        return internalManager.getCollectionResult(identifier, options)
    }

    public suspend inline fun <reified T : Any> getById(
        identifier: String,
        id: String,
    ): T? {
        // A null item string returns null here before any decoding.
        val json = getJsonItem(identifier, id) ?: return null
        return fromJson(json)
    }

    public suspend fun getJsonItem(
        identifier: String,
        id: String,
    ): String? {
        return internalManager.getById(identifier, id)
    }

    @PublishedApi
    internal inline fun <reified T : Any> fromJson(json: String): T {
        // A new Gson is built on every call, which means once per item when decoding a collection.
        val gson = Gson()
        // Anonymous TypeToken keeps the reified generic type for Gson
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }
}
