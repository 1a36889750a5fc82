package outside

import com.google.gson.Gson
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.conscrypt.Conscrypt
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLContext

/**
 * Not a stand-in for one service but the door to all of them: one HTTPS server on 127.0.0.1:443
 * (the hosts file maps every host the app names there) that hands each request to the stand-in
 * registered for its Host. Its certificate covers those hosts, and the run trusts it: the first use
 * of TlsFront points the JVM's default trust store and default SSLContext at it, so start it before
 * the app builds its HTTP clients.
 */
object TlsFront {
    val hosts = listOf("thetford.ulma.app", "api-host.example", "api.example", "realtime-db.example", "logs.papertrailapp.com")

    val certificate: HeldCertificate = HeldCertificate.Builder()
        .apply { hosts.forEach { addSubjectAlternativeName(it) } }
        .build()

    /**
     * The server side of TLS, also for stand-ins that listen on their own port (the syslog
     * receiver). It comes from Conscrypt, as the client side does under Robolectric: the JDK's own
     * TLS classes fail to start once Robolectric has put Conscrypt first among the providers.
     */
    val serverContext: SSLContext = SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply {
        init(arrayOf(HandshakeCertificates.Builder().heldCertificate(certificate).build().keyManager), null, null)
    }

    private val routes = ConcurrentHashMap<String, Dispatcher>()
    private var server: MockWebServer? = null

    init {
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("front", certificate.certificate) }
        val file = File.createTempFile("tls-front", ".p12").apply { deleteOnExit() }
        file.outputStream().use { store.store(it, "front".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "front")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** Routes the requests for [names] to [dispatcher], replacing whoever served them before. */
    fun register(dispatcher: Dispatcher, vararg names: String) = names.forEach { routes[it] = dispatcher }

    /**
     * Sockets the JVM's default TLS hands out (HttpsURLConnection, the syslog writer) trust the
     * front too. They come from Conscrypt, the provider a phone has, once Robolectric has installed
     * it: the JDK's own TLS classes fail to start beside it.
     */
    private fun trustByDefault() {
        if (Security.getProvider("Conscrypt") == null) return
        val trust = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().trustManager
        SSLContext.setDefault(SSLContext.getInstance("TLS", "Conscrypt").apply { init(null, arrayOf(trust), null) })
    }

    @Synchronized
    fun start() {
        trustByDefault()
        if (server != null) return
        server = MockWebServer().apply {
            protocols = listOf(Protocol.HTTP_1_1)
            useHttps(serverContext.socketFactory, false)
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // An unregistered Host gets 421 here; the real host would answer the request
                    // itself.
                    val route = routes[request.getHeader("Host")?.substringBefore(':')]
                        ?: return json(421, mapOf("error" to "no stand-in for ${request.getHeader("Host")}"))
                    return try {
                        route.dispatch(request)
                    } catch (e: Exception) {
                        json(500, mapOf("error" to e.toString()))
                    }
                }
            }
            // where the hosts file points the hosts it serves
            start(InetAddress.getByName(hosts.first()), 443)
        }
    }

    /** Stops serving and forgets the registered stand-ins. */
    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        routes.clear()
    }
}

private val gson = Gson()

/** A JSON answer with [code], [body] written by Gson. */
fun json(code: Int, body: Any?): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

/** The request's body: its form fields, or the members of its JSON object. */
fun RecordedRequest.fields(): Map<String, String> {
    val text = body.clone().readUtf8()
    if (getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) {
        return text.split('&').filter { it.isNotEmpty() }.associate {
            java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
    }
    // Only primitive members are kept; nested objects, arrays and JSON null are dropped, so routes
    // never see them.
    return com.google.gson.JsonParser.parseString(text).asJsonObject.entrySet()
        .filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString }
}
