package outside

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Stand-in for the app's backend, https://thetford.ulma.app/. It offers the firmware files of the
 * folder backend/firmware (one file per module and version, named "<module>-<version>.bin", whose
 * first line names the module and version the image holds) that are newer than the versions asked
 * for, serves their bytes, and keeps every firmware update log, system log and winter-storage and
 * discharge notice it is sent. It accepts only access tokens that [pronto] issued: anything else
 * gets 401, after which the app re-authenticates with the Pronto server.
 */
class Backend(private val pronto: ProntoServer) : Dispatcher() {
    val firmwareLogs = CopyOnWriteArrayList<JsonObject>()
    val systemLogs = CopyOnWriteArrayList<JsonObject>()
    val winterStorage = CopyOnWriteArrayList<JsonObject>()
    val discharges = CopyOnWriteArrayList<JsonObject>()
    /** Every request as "METHOD path", in order. */
    val received = CopyOnWriteArrayList<String>()

    private val folder = File(javaClass.getResource("/backend/firmware")!!.toURI())

    fun register() = apply { TlsFront.register(this, "thetford.ulma.app") }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        received += "${request.method} ${request.path}"
        if (!pronto.knows(request.getHeader("Authorization")?.removePrefix("Bearer "))) {
            return json(401, mapOf("error" to "invalid_token"))
        }
        return when ("${request.method} ${url.encodedPath}") {
            "GET /api/v1/firmware/updates" -> json(200, mapOf("data" to updates { url.queryParameter(it) ?: "" }))
            "POST /api/v1/system/updates" -> keep(firmwareLogs, request, json(200, mapOf("data" to null)))
            "POST /api/v1/system/logging" -> keep(systemLogs, request, json(200, mapOf("data" to null)))
            "POST /api/v1/notifies/winter_storage" -> keep(winterStorage, request, json(200, mapOf("data" to emptyMap<String, Any>())))
            "POST /api/v1/notifies/discharge" -> keep(discharges, request, json(200, mapOf("data" to emptyMap<String, Any>())))
            else -> firmwareFile(url.encodedPath.removePrefix("/media/firmware/"))
                ?: json(404, mapOf("error" to "not found: ${url.encodedPath}"))
        }
    }

    private fun keep(list: MutableList<JsonObject>, request: RecordedRequest, answer: MockResponse): MockResponse {
        list += JsonParser.parseString(request.body.readUtf8()).asJsonObject
        return answer
    }

    /** For each module with an installed version, the files newer than it. */
    private fun updates(installed: (String) -> String) = folder.listFiles()!!.sortedBy { it.name }.mapNotNull { file ->
        val (module, version) = file.name.removeSuffix(".bin").split('-', limit = 2)
        val current = installed(module)
        if (current.isEmpty() || !newer(version, current)) return@mapNotNull null
        mapOf(
            "id" to file.name.removeSuffix(".bin"),
            "version" to version.replace(".", ""),
            "semantic_version" to version,
            "module" to module,
            "required" to false,
            "file" to mapOf(
                "file_name" to file.name,
                "file_path" to "firmware/${file.name}",
                "absolute_url" to "https://thetford.ulma.app/media/firmware/${file.name}",
            ),
        )
    }

    private fun newer(version: String, than: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = than.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }

    private fun firmwareFile(name: String): MockResponse? {
        val file = File(folder, name).takeIf { it.isFile && it.parentFile == folder } ?: return null
        return MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(file.readBytes()))
    }
}
