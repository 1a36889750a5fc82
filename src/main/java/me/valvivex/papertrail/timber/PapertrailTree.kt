/*
 * Adapts Timber logging to an SLF4J logger: each call at or above the set priority becomes "[tag]:
 * message" and goes, with its throwable, to the SLF4J level that matches the Android priority. The
 * Builder collects the settings. build() needs system, program, logger and host to be set and
 * passes them to the private constructor, which also constructs a Configuration from four of them
 * before any logging.
 */
package me.valvivex.papertrail.timber

import android.util.Log
import me.valvivex.papertrail.timber.internal.Configuration
import org.slf4j.LoggerFactory
import timber.log.Timber

/**
 * A Timber tree that sends each log at or above its priority to a syslog server over TLS, through
 * the logger named [logger].
 */
class PapertrailTree private constructor(
    system: String,
    program: String,
    logger: String,
    host: String,
    port: Int,
    private val logPriority: Int
) : Timber.DebugTree() {

    private val log = LoggerFactory.getLogger(logger)

    /**
     * The Configuration is built and not kept, so its constructor runs once per tree, when the
     * tree is created.
     */
    init {
        Configuration(system, program, host, port)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // With the default DEBUG threshold, VERBOSE calls are dropped and DEBUG and higher pass. A
        // null tag prints as "[null]".
        if (priority < logPriority) return
        val line = "[$tag]: $message"
        // ERROR, ASSERT and any priority not matched below all go to error.
        when (priority) {
            Log.VERBOSE -> log.trace(line, t)
            Log.DEBUG -> log.debug(line, t)
            Log.INFO -> log.info(line, t)
            Log.WARN -> log.warn(line, t)
            else -> log.error(line, t)
        }
    }

    class Builder {
        private var system: String? = null
        private var program: String? = null
        private var logger: String? = null
        private var host: String? = null
        private var port = 0
        private var priority = Log.DEBUG

        fun system(system: String) = apply { this.system = system }
        fun program(program: String) = apply { this.program = program }
        fun logger(logger: String) = apply { this.logger = logger }
        fun host(host: String) = apply { this.host = host }
        fun port(port: Int) = apply { this.port = port }
        fun priority(priority: Int) = apply { this.priority = priority }

        /**
         * Each !! throws if that setter was never called. port defaults to 0 and priority to
         * Log.DEBUG.
         */
        fun build() = PapertrailTree(system!!, program!!, logger!!, host!!, port, priority)
    }
}
