/*
 * Forwards Koin log messages to Timber at the matching priority, sending NONE to verbose and
 * dropping any other level.
 */
package pronto.sdk.di

import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import timber.log.Timber

class TimberLogger : Logger() {
    override fun display(level: Level, msg: String) {
        when (level) {
            Level.DEBUG -> Timber.d(msg)
            Level.INFO -> Timber.i(msg)
            Level.ERROR -> Timber.e(msg)
            Level.NONE -> Timber.v(msg)
            else -> Unit
        }
    }
}
