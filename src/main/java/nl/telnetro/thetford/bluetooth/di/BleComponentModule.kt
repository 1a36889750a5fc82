/*
 * Registers the app's Bluetooth-side dependencies with Koin. One Room database is built from the
 * application context, and its DAOs are exposed as bindings. Managers and repositories then
 * receive those DAOs through `get()`. Every binding is `single`, so Koin creates each object once,
 * on first request, and hands that same instance to every consumer.
 */
package nl.telnetro.thetford.bluetooth.di

import android.content.Context
import androidx.room.Room
import nl.telnetro.thetford.bluetooth.BleScanManager
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.StringItemRepo
import nl.telnetro.thetford.bluetooth.data.SyncItemRepo
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.db.StringItemDao
import nl.telnetro.thetford.bluetooth.data.db.SyncItemDao
import nl.telnetro.thetford.bluetooth.data.db.ThetfordDeviceDatabase
import nl.telnetro.thetford.bluetooth.data.db.ValueItemDao
import nl.telnetro.thetford.bluetooth.notifications.NotificationManager
import nl.telnetro.thetford.bluetooth.sync.DataSyncManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val bleComponentModule = module {
    // Database
    single { getThetfordDeviceDatabase(androidApplication()) }

    // DAOs
    single { createValueItemDao(get()) }
    single { createStringItemDao(get()) }
    single { createSyncItemDao(get()) }

    // Managers
    single {
        // The type arguments fix which DAO fills each constructor parameter instead of leaving
        // Koin to infer it.
        IndusBleOperationManager(
            androidApplication(),
            get<ValueItemDao>(),
            get<StringItemDao>(),
        )
    }

    // Koin resolves both arguments by the constructor's parameter types, so each of those types
    // needs exactly one binding.
    single { DataSyncManager(get(), get()) }

    // Notifications
    single { NotificationManager(androidApplication()) }

    // Repositories
    single { ValueItemRepo(get(), get()) }
    single { StringItemRepo(get()) }
    single { SyncItemRepo(get()) }

    // Scanning
    single { BleScanManager() }
}

fun getThetfordDeviceDatabase(context: Context): ThetfordDeviceDatabase {
    // Renaming this file makes Room open a new, empty database instead of the existing one.
    return Room.databaseBuilder(
        context,
        ThetfordDeviceDatabase::class.java,
        "thetford_device_database.db"
    ).build()
}

/**
 * Each DAO is read from the single shared database instance, so every DAO works against the same
 * database object.
 */
fun createValueItemDao(thetfordDeviceDatabase: ThetfordDeviceDatabase): ValueItemDao {
    return thetfordDeviceDatabase.valueItemDao
}

fun createStringItemDao(thetfordDeviceDatabase: ThetfordDeviceDatabase): StringItemDao {
    return thetfordDeviceDatabase.stringItemDao
}

fun createSyncItemDao(thetfordDeviceDatabase: ThetfordDeviceDatabase): SyncItemDao {
    return thetfordDeviceDatabase.syncItemDao
}
