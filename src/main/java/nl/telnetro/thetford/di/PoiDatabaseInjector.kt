package nl.telnetro.thetford.di

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import java.io.IOException
import nl.telnetro.thetford.bluetooth.data.db.RoomTypeConverter
import nl.telnetro.thetford.data.poi.db.POI_PREPOPULATE_DATA
import nl.telnetro.thetford.data.poi.db.PoiDatabase
import timber.log.Timber

/**
 * Simple singleton that builds the Room database on first access
 */
object PoiDatabaseInjector {

    /**
     * Volatile makes the instance visible across threads, so the unlocked first check in
     * getInstance sees a fully built database.
     */
    @Volatile
    private var instance: PoiDatabase? = null

    fun getInstance(context: Context): PoiDatabase {
        return instance ?: synchronized(this) {
            // The second check inside the lock stops two threads from both building the database.
            instance ?: buildDatabase(context).also { instance = it }
        }
    }

    private fun buildDatabase(context: Context): PoiDatabase {
        val dbName = copyAttachedDatabase(context)
        return Room
            .databaseBuilder(context.applicationContext, PoiDatabase::class.java, dbName)
            .fallbackToDestructiveMigration()
            .addCallback(prepopulateCallback)
            .build()
    }

    /**
     * A newly created database is filled with the shipped POI list before its first query.
     */
    private val prepopulateCallback = object : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            POI_PREPOPULATE_DATA.forEach { poi ->
                db.insert("poiItem", SQLiteDatabase.CONFLICT_REPLACE, ContentValues().apply {
                    put("siteCode", poi.siteCode)
                    put("locationName", poi.locationName)
                    put("country", poi.country)
                    put("city", poi.city)
                    put("street", poi.street)
                    put("postalCode", poi.postalCode)
                    put("phone", poi.phone)
                    put("latitude", poi.latitude)
                    put("longitude", poi.longitude)
                    put("openFrom", RoomTypeConverter.fromLocalDate(poi.openFrom))
                    put("openTill", RoomTypeConverter.fromLocalDate(poi.openTill))
                    put("url", poi.url)
                })
            }
        }
    }

    private fun copyAttachedDatabase(context: Context): String {
        // make sure the path exists
        context.getDatabasePath("poi.db").also { it.parentFile.mkdirs() }

        try {
            // With no bundled databases, this falls back to an empty database named "poi.db".
            val assets = context.assets.list("databases") ?: return "poi.db"
            if (assets.isEmpty()) return "poi.db"

            // the bundled database with the highest name is used
            val dbFileName = assets.sortedDescending().first()
            // An existing copy is never overwritten, so a newly bundled file must have a new name
            // to be picked up.
            if (context.getDatabasePath(dbFileName).exists()) return dbFileName

            context.assets.open("databases/$dbFileName").use { inputStream ->
                with(context.getDatabasePath(dbFileName).outputStream()) {
                    // use closes the stream also when copying throws; a partial copy is then
                    // deleted, so the next start copies the file again.
                    try {
                        use {
                            var size = 0
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

                            do {
                                size = inputStream.read(buffer, 0, DEFAULT_BUFFER_SIZE)
                                // read returns -1 at end of stream, which ends the loop without
                                // writing.
                                if (size > 0) write(buffer, 0, size)
                            } while (size > 0)

                            flush()
                        }
                    } catch (e: IOException) {
                        context.getDatabasePath(dbFileName).delete()
                        throw e
                    }
                }
            }
            return dbFileName
        } catch (e: IOException) {
            // we essentially do not have an initial local database.
            // This will not work unless we load the data over the air
            // or provide the data some other way
            // return the name of a new database
            Timber.e(e)
            return "poi.db"
        }
    }
}
