package nl.telnetro.thetford.data.poi.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * The schema is version 1; changing PoiItem needs a version bump and migration.
 */
@Database(entities = [(PoiItem::class)], version = 1, exportSchema = false)
@TypeConverters(RoomConverters::class)
abstract class PoiDatabase : RoomDatabase() {
    abstract fun getPoiDao(): PoiDao
}
