/*
 * Sets up process-wide services in onCreate before any screen runs. In a fixed order, it starts
 * Firebase with Play Integrity App Check, enables Crashlytics, loads ThreeTen time data, plants a
 * Papertrail Timber tree and sets up Remote Config. It then starts Koin with four modules and
 * initializes Pronto last.
 */
package nl.telnetro.thetford

import android.app.Application
import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.jakewharton.threetenabp.AndroidThreeTen

import me.valvivex.papertrail.timber.PapertrailTree

import nl.telnetro.thetford.bluetooth.di.bleComponentModule
import nl.telnetro.thetford.di.componentModule
import nl.telnetro.thetford.di.networkModule
import nl.telnetro.thetford.di.viewModelModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

import pronto.sdk.Pronto

import timber.log.Timber

class ThetfordApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // App Check gets its provider right after Firebase starts, before the other Firebase calls
        // below.
        FirebaseApp.initializeApp(this)
        val firebaseAppCheck = FirebaseAppCheck.getInstance()
        firebaseAppCheck.installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance()
        )

        initCrashlytics()
        AndroidThreeTen.init(this)
        initTimber()
        initRemoteConfig()
        startKoin {
            androidLogger()
            // Koin receives the application context, so the listed modules can resolve it with
            // androidContext().
            androidContext(this@ThetfordApplication)
            modules(
                listOf(
                    networkModule,
                    componentModule,
                    viewModelModule,
                    bleComponentModule
                )
            )
        }
        initPronto()
    }

    private fun initPronto() {
        with(Pronto()) {
            initialize(
                this@ThetfordApplication,
                "YOUR_PRONTO_PUBLIC_KEY",
                "YOUR_PRONTO_PRIVATE_KEY",
                true
            )
            enableAppVersions(this@ThetfordApplication, BuildConfig.APPLICATION_ID, true)
            // The notification label joins version name and code; name 2.1.0 with code 45 gives
            // "2.1.0 (45)".
            enableNotifications(BuildConfig.APPLICATION_ID, R.drawable.ic_notification, "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})")
        }
    }

    private fun initTimber() {
        val builder: PapertrailTree.Builder = PapertrailTree.Builder()
            .system("Android")
            .program(BuildConfig.VERSION_NAME)
            .logger(BuildConfig.APPLICATION_ID)
            .host(BuildConfig.PAPERTRAIL_HOST)
            .port(BuildConfig.PAPERTRAIL_PORT)
            .priority(Log.DEBUG)

        // Planting registers the tree with Timber for the whole process, so Timber calls made
        // after this point reach Papertrail.
        Timber.plant(builder.build())
    }

    private fun initCrashlytics() {
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    private fun initRemoteConfig() {
        Firebase.remoteConfig.apply {
            setConfigSettingsAsync(
                remoteConfigSettings {
                    // With 3600 seconds, fetches are served from cache unless the last successful
                    // fetch is at least one hour old.
                    minimumFetchIntervalInSeconds = 3600
                })

            setDefaultsAsync(R.xml.remote_config_defaults)

            // The returned Task is not awaited, so fetched values may not be active when onCreate
            // returns; until then the XML defaults apply.
            fetchAndActivate()
        }
    }
}
