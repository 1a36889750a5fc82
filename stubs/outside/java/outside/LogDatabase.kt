package outside

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for the Pronto log database (https://realtime-db.example, a realtime database's REST
 * API): POST /pronto_logs.json pushes an entry and answers its new key, GET /pronto_logs.json lists
 * the entries by key. It keeps the entries and can decrypt their payloads with the key the SDK
 * encrypts them with.
 */
class LogDatabase : Dispatcher() {
    val entries = ConcurrentHashMap<String, JsonObject>()

    fun register() = apply { TlsFront.register(this, "realtime-db.example") }

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (request.requestUrl!!.encodedPath != "/pronto_logs.json") return json(404, mapOf("error" to "Not found"))
        return when (request.method) {
            "POST" -> synchronized(entries) {
                // Keys count up from -L0001 so that sorting them gives arrival order; real
                // Firebase push keys are longer, time-based IDs.
                val key = "-L%04d".format(entries.size + 1)
                entries[key] = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                json(200, mapOf("name" to key))
            }
            "GET" -> json(200, entries.toSortedMap())
            else -> json(405, mapOf("error" to "Method not allowed"))
        }
    }

    /** The entries in the order they came, each as its type and its decrypted payload. */
    fun decrypted(): List<Pair<String, String>> =
        entries.toSortedMap().values.map { it["type"].asString to decrypt(it) }

    /** The entry's payload in plain JSON: AES-256-CBC with the SDK's key and the entry's own IV. */
    fun decrypt(entry: JsonObject): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(entry["iv"].asString.toByteArray()))
        return String(cipher.doFinal(Base64.getDecoder().decode(entry["data"].asString)))
    }

    companion object {
        /** The key the SDK encrypts its logs with (ProntoFirebaseLogUtil). */
        const val KEY = "REPLACE_WITH_32_BYTE_SECRET_KEY_"
    }
}
