/*
 * Creates one isolated KoinApplication holding networkModule and componentModule, apart from any
 * global Koin.
 */
package pronto.sdk.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import timber.log.Timber

object ProntoIsolatedKoin {
    val koinApplication : KoinApplication

    val koin : Koin

    init {
        koinApplication = koinApp
        koin = koinApplication.koin
    }

    /**
     * Each read builds a new app; init reads it only once.
     */
    private val koinApp: KoinApplication
        get() {
        val app = KoinApplication.init()
        Timber.d("initialize koinApp")
        app.modules(listOf(networkModule, componentModule))
        return app
    }
}
