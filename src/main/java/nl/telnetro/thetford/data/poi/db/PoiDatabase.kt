/*
 * Room database holding only the poiItem table at schema version 1, with RoomTypeConverter
 * registered for column type conversions.
 */
package nl.telnetro.thetford.data.poi.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import nl.telnetro.thetford.bluetooth.data.db.RoomTypeConverter

@Database(entities = [PoiItem::class], version = 1, exportSchema = false)
@TypeConverters(RoomTypeConverter::class)
abstract class PoiDatabase : RoomDatabase() {
    abstract fun getPoiDao(): PoiDao
}
