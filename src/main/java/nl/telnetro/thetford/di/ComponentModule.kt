/*
 * Registers the app's shared services as Koin singletons, so every get() for one of these types
 * returns the same instance. Koin fills each constructor argument by type from the loaded modules.
 * The points-of-interest chain runs database, DAO, PoiRepo, then LocationUtil, and the BLE-related
 * managers all take the same operationManager and preferences instances.
 */
package nl.telnetro.thetford.di

import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.background.BackgroundBleManager
import nl.telnetro.thetford.data.firmware.FirmwareRepo
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.data.poi.PoiRepo
import nl.telnetro.thetford.data.poi.db.PoiDatabase
import nl.telnetro.thetford.firebase.AnalyticsManager
import nl.telnetro.thetford.firmware.FirmwareBleManager
import nl.telnetro.thetford.firmware.FirmwareManager
import nl.telnetro.thetford.status.CleaningManager
import nl.telnetro.thetford.util.LocationUtil
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val componentModule = module {
    // The database instance comes from PoiDatabaseInjector, keyed on the application, rather than
    // being built here.
    single {
        PoiDatabaseInjector
            .getInstance(androidApplication())
    }
    // Every DAO user shares this one DAO from the single database.
    single { createPoiDao(poiDatabase = get()) }

    single { AnalyticsManager(context = androidContext()) }

    single { PoiRepo(poiDao = get()) }

    single { PreferenceService(context = androidContext()) }

    single {
        Manager(
            operationManager = get(),
            preferences = get(),
            context = androidContext()
        )
    }

    single {
        LocationUtil(
            poiRepo = get(),
            preferenceService = get()
        )
    }

    single { BackgroundBleManager(
        operationManager = get(),
        notificationManager = get(),
        context = androidApplication(),
        preferences = get()
    ) }

    // FirmwareRepo and FirmwareBleManager are declared below, which works because singles are
    // created lazily on first request.
    single { FirmwareManager(
        firmwareRepo = get(),
        preferenceService = get(),
        firmwareBleManager = get(),
    ) }

    single { FirmwareRepo(
        application = androidApplication(),
        apiClient = get(),
    ) }

    single { FirmwareBleManager(
        operationManager = get(),
        preferences = get(),
        firmwareRepo = get(),
    ) }

    single { CleaningManager(
        operationManager = get(),
        preferences = get(),
    ) }
}

/**
 * Takes the database as a parameter, so it can run on any PoiDatabase instance.
 */
fun createPoiDao(poiDatabase: PoiDatabase) = poiDatabase.getPoiDao()
