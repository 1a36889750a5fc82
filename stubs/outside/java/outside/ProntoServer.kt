package outside

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the Pronto server, one server for both names the SDK uses (https://api-host.example
 * and https://api.example). It issues and refreshes OAuth tokens for the clients it knows, registers
 * devices, offers app versions, sends notifications to devices and keeps their segments, serves
 * collections with pagination, filters and sort, and keeps app users. Seeded from
 * pronto/server.json; everything else it is told, it keeps in memory.
 */
class ProntoServer : Dispatcher() {
    /** Every request as "METHOD path body", in order. */
    val received = CopyOnWriteArrayList<String>()

    private val seed = JsonParser.parseReader(javaClass.getResource("/pronto/server.json")!!.openStream().reader()).asJsonObject
    private val clients = seed["clients"].asJsonObject
    /** The app versions it offers; a test may make one required. */
    val versions = seed["app_versions"].asJsonArray.map { it.asJsonObject }
    private val segments = seed["segments"].asJsonArray.map { it.asJsonObject }
    private val collections = seed["collections"].asJsonObject

    class Session(val client: String, val user: JsonObject?, val refreshToken: String)

    private val sessions = ConcurrentHashMap<String, Session>()          // by access token
    private val refreshable = ConcurrentHashMap<String, Session>()       // by refresh token
    val devices = ConcurrentHashMap<String, JsonObject>()                // by identifier
    val notifications = ConcurrentHashMap<String, MutableList<JsonObject>>() // by device
    val subscriptions = ConcurrentHashMap<String, MutableMap<Int, Boolean>>() // by device: segment -> subscribed
    val users = ConcurrentHashMap<String, JsonObject>()                  // by e-mail
    val passwordResets = CopyOnWriteArrayList<String>()

    fun register() = apply { TlsFront.register(this, "api-host.example", "api.example") }

    /** Whether [accessToken] is one this server issued and that is still valid. */
    fun knows(accessToken: String?) = accessToken != null && sessions.containsKey(accessToken)

    /** Time passes: every access token issued so far expires; refresh tokens stay valid. */
    fun expireAccessTokens() = sessions.clear()

    /**
     * Sends a notification to [device] as the Pronto dashboard would, and answers the data message
     * FCM then delivers to the phone.
     */
    fun send(device: String, title: String, body: String, url: String): Map<String, String> {
        val id = "n${notifications.values.sumOf { it.size } + 1}"
        notifications.getOrPut(device) { CopyOnWriteArrayList() } += JsonObject().apply {
            addProperty("id", id)
            add("title", JsonObject().apply { addProperty("en", title) })
            add("content", JsonObject().apply { addProperty("en", body) })
            add("click_action_url", JsonObject().apply { addProperty("en", url) })
            addProperty("sent", Instant.now().toString().substringBefore('.').removeSuffix("Z") + "Z")
        }
        return mapOf("title" to title, "body" to body, "clickAction" to url, "notificationIdentifier" to id)
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        received += "${request.method} ${request.path} ${request.body.clone().readUtf8()}".trim()
        if (url.encodedPath == "/oauth/v2/token") return token(request.fields())
        val session = sessions[request.getHeader("Authorization")?.removePrefix("Bearer ")]
            ?: return apiError(401, "Invalid access token")
        val p = url.pathSegments.drop(2)   // after api/v1
        val route = "${request.method} ${p.getOrNull(0)}/${p.getOrNull(1)}"
        return when {
            route == "GET versions/app" -> newerVersion(url.queryParameter("version") ?: "")
            route == "POST devices/registration" -> registerDevice(JsonParser.parseString(request.body.readUtf8()).asJsonObject, session)
            route == "DELETE devices/registration" ->
                if (devices.remove(p[2]) != null) MockResponse().setResponseCode(204) else apiError(404, "Unknown device")
            route.startsWith("GET notifications/segments") -> device(p[2]) { segmentsOf(it) }
            route.startsWith("PUT notifications/segments") -> device(p[2]) {
                JsonParser.parseString(request.body.readUtf8()).asJsonArray.forEach { s ->
                    subscriptions.getOrPut(it) { ConcurrentHashMap() }[s.asJsonObject["id"].asInt] = s.asJsonObject["subscribed"].asBoolean
                }
                segmentsOf(it)
            }
            route.startsWith("GET notifications/") -> device(p[1]) { notifications[it] ?: emptyList<JsonObject>() }
            route.startsWith("GET collections/") && p.size == 2 -> collection(p[1], url)
            route.startsWith("GET collections/") -> collectionItem(p[1], p[2])
            route == "POST users/app" && p[2] == "registration" -> registerUser(JsonParser.parseString(request.body.readUtf8()).asJsonObject)
            route == "POST users/app" && p[2] == "password" -> request.fields()["email"].orEmpty().let {
                if (!users.containsKey(it)) apiError(404, "Unknown e-mail address") else data(emptyMap<String, Any>()).also { _ -> passwordResets += it }
            }
            route == "GET users/app" -> profile(session) { it }
            route == "PUT users/app" -> profile(session) { user ->
                val change = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                listOf("first_name", "last_name", "email").filter { change.has(it) && !change[it].isJsonNull }.forEach { user.add(it, change[it]) }
                users.values.remove(user)
                users[user["email"].asString] = user
                user
            }
            else -> apiError(404, "No route for ${request.method} ${url.encodedPath}")
        }
    }

    private fun token(f: Map<String, String>): MockResponse {
        val client = f["client_id"]
        if (client == null || clients[client]?.asString != f["client_secret"]) {
            return json(400, mapOf("error" to "invalid_client", "error_message" to "Unknown client"))
        }
        return when (f["grant_type"]) {
            "client_credentials" -> issue(Session(client, null, UUID.randomUUID().toString()))
            "refresh_token" -> refreshable[f["refresh_token"]]?.takeIf { it.client == client }?.let { issue(it) }
                ?: grantError("Invalid refresh token")
            "password" -> users[f["username"]]?.takeIf { it["password"].asString == f["password"] }
                ?.let { issue(Session(client, it, UUID.randomUUID().toString())) }
                ?: grantError("Invalid username and password combination")
            else -> json(400, mapOf("error" to "unsupported_grant_type", "error_message" to "Unsupported grant type"))
        }
    }

    /** A new access token for [session]; the one it had before stops working. */
    private fun issue(session: Session): MockResponse {
        sessions.values.removeIf { it.refreshToken == session.refreshToken }
        val access = UUID.randomUUID().toString()
        sessions[access] = session
        refreshable[session.refreshToken] = session
        // expires_in always says 3600, yet an access token here never lapses with time. It stays
        // valid until expireAccessTokens() clears every session, or until issue() gives out a new
        // one for the same refresh token. Under OAuth 2.0, a token announced with expires_in stops
        // working after that many seconds.
        return json(200, mapOf("access_token" to access, "token_type" to "bearer", "expires_in" to 3600,
            "scope" to null, "refresh_token" to session.refreshToken))
    }

    private fun grantError(message: String) = json(400, mapOf("error" to "invalid_grant", "error_message" to message))

    private fun apiError(code: Int, message: String, errorCode: Int = code) =
        json(code, mapOf("error" to mapOf("code" to errorCode, "message" to message), "message" to message))

    private fun data(value: Any?) = json(200, mapOf("data" to value))

    private fun newerVersion(installed: String): MockResponse {
        fun parts(v: String) = v.split('.').map { it.toIntOrNull() ?: 0 }
        val order = Comparator<List<Int>> { a, b -> (0 until 3).map { a.getOrElse(it) { 0 } - b.getOrElse(it) { 0 } }.firstOrNull { it != 0 } ?: 0 }
        val newest = versions.filter { order.compare(parts(it["version"].asString), parts(installed)) > 0 }
            .maxWithOrNull { a, b -> order.compare(parts(a["version"].asString), parts(b["version"].asString)) }
        return newest?.let { json(200, it) } ?: apiError(404, "No new versions available")
    }

    private fun registerDevice(body: JsonObject, session: Session): MockResponse {
        val token = body["firebase_token"]?.takeIf { !it.isJsonNull }?.asString ?: return apiError(422, "firebase_token is required")
        val id = devices.entries.firstOrNull { it.value["firebase_token"].asString == token }?.key ?: UUID.randomUUID().toString()
        devices[id] = body.deepCopy().apply { addProperty("identifier", id); addProperty("client", session.client) }
        return data(devices[id])
    }

    private fun device(id: String, answer: (String) -> Any) = if (devices.containsKey(id)) data(answer(id)) else apiError(404, "Unknown device")

    private fun segmentsOf(device: String) = segments.map { s ->
        s.deepCopy().apply { addProperty("subscribed", subscriptions[device]?.get(s["id"].asInt) ?: false) }
    }

    private fun collection(name: String, url: okhttp3.HttpUrl): MockResponse {
        val items = collections[name]?.asJsonArray?.map { it.asJsonObject } ?: return apiError(404, "Unknown collection")
        val reserved = setOf("limit", "offset", "order_by", "direction")
        var result = items.filter { item ->
            url.queryParameterNames.filter { it !in reserved }.all { item[it]?.asString == url.queryParameter(it) }
        }
        url.queryParameter("order_by")?.let { field ->
            result = result.sortedWith { a, b -> compare(a[field], b[field]) }
            if (url.queryParameter("direction") == "DESC") result = result.reversed()
        }
        val offset = url.queryParameter("offset")?.toInt() ?: 0
        val limit = url.queryParameter("limit")?.toInt() ?: result.size
        return json(200, mapOf("data" to result.drop(offset).take(limit),
            "pagination" to mapOf("total" to result.size, "offset" to offset, "limit" to limit)))
    }

    private fun compare(a: JsonElement?, b: JsonElement?): Int = when {
        a == null || a.isJsonNull -> if (b == null || b.isJsonNull) 0 else -1
        b == null || b.isJsonNull -> 1
        a.asJsonPrimitive.isNumber && b.asJsonPrimitive.isNumber -> a.asDouble.compareTo(b.asDouble)
        else -> a.asString.compareTo(b.asString)
    }

    private fun collectionItem(name: String, id: String): MockResponse {
        val item = collections[name]?.asJsonArray?.firstOrNull { it.asJsonObject["id"]?.asString == id }
        return item?.let { data(it) } ?: apiError(404, "Unknown item")
    }

    private fun registerUser(body: JsonObject): MockResponse {
        val email = body["email"].asString
        if (users.containsKey(email)) return apiError(422, "This e-mail address is already registered", 1101)
        users[email] = body.deepCopy()
        return json(201, mapOf("data" to profileOf(body)))
    }

    private fun profile(session: Session, answer: (JsonObject) -> JsonObject): MockResponse {
        val user = session.user ?: return apiError(401, "No user signed in")
        return data(profileOf(answer(user)))
    }

    private fun profileOf(user: JsonObject) = JsonObject().apply {
        listOf("first_name", "last_name", "email").forEach { add(it, user[it]) }
    }
}
