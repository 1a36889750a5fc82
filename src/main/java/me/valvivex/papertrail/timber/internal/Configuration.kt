/*
 * Sends every event logged through SLF4J to a remote syslog server over TLS on TCP, using Logback.
 * All the work happens in the constructor, which builds the syslog config, then the layout, then
 * the appender, and wraps that in an async appender on the root logger.
 */
package me.valvivex.papertrail.timber.internal

import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.PatternLayout
import ch.qos.logback.classic.spi.ILoggingEvent

import com.papertrailapp.logback.Syslog4jAppender

import org.productivity.java.syslog4j.impl.net.tcp.ssl.SSLTCPNetSyslogConfig
import org.slf4j.LoggerFactory

internal class Configuration(
    system: String,
    program: String,
    host: String,
    port: Int
) {
    init {
        val context = LoggerFactory.getILoggerFactory() as LoggerContext
        // Reset clears all loggers and appenders already in the shared context, so building this
        // class again leaves only the newest setup.
        context.reset()

        val syslogConfig = SSLTCPNetSyslogConfig()
        syslogConfig.host = host
        syslogConfig.port = port
        // The layout pattern already writes the timestamp and the system name, so syslog4j does
        // not add them again.
        syslogConfig.isSendLocalName = false
        syslogConfig.isSendLocalTimestamp = false

        syslogConfig.maxMessageLength = 128000

        val layout = PatternLayout()
        layout.context = context
        layout.pattern = "%d{MMM dd HH:mm:ss} $system $program: %logger{35} %-5level %m%n"
        layout.start()


        val appender = Syslog4jAppender<ILoggingEvent>()
        appender.context = context
        appender.syslogConfig = syslogConfig

        appender.layout = layout
        appender.start()


        val asyncAppender = AsyncAppender()
        asyncAppender.addAppender(appender)
        asyncAppender.start()

        val root = LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME) as Logger
        root.addAppender(asyncAppender)
    }
}
