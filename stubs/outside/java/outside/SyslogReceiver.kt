package outside

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Stand-in for the Papertrail syslog endpoint (logs.papertrailapp.com:47111, syslog over TLS TCP,
 * one message a line), with the TLS front's certificate. It keeps every line it receives.
 */
class SyslogReceiver(port: Int = 47111) {
    val lines = CopyOnWriteArrayList<String>()

    private val socket = TlsFront.serverContext.serverSocketFactory.createServerSocket().apply {
        reuseAddress = true
        // where the hosts file points the endpoint
        bind(InetSocketAddress(InetAddress.getByName("logs.papertrailapp.com"), port))
    }

    init {
        thread(isDaemon = true, name = "syslog-receiver") {
            while (true) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) {
                    try {
                        client.getInputStream().bufferedReader().forEachLine { if (it.isNotBlank()) lines += it }
                    } catch (e: IOException) {
                        // the sender went away
                    }
                }
            }
        }
    }

    fun close() = socket.close()
}
