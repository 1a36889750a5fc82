/*
 * Declares the Room database that holds the three item tables and provides one DAO for each table.
 * The converters let Room store time values and SyncValue lists as text.
 */
package nl.telnetro.thetford.bluetooth.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import nl.telnetro.thetford.bluetooth.data.item.DataConverter
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.SyncItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem

/**
 * Changing any of these entities' columns needs a higher version and a migration Room can apply.
 */
@Database(entities = [
    ValueItem::class,
    StringItem::class,
    SyncItem::class,
], version = 11, exportSchema = true)
@TypeConverters(RoomTypeConverter::class, DataConverter::class)
abstract class ThetfordDeviceDatabase : RoomDatabase() {
    abstract val valueItemDao: ValueItemDao
    abstract val stringItemDao: StringItemDao
    abstract val syncItemDao: SyncItemDao
}
