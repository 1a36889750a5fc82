/*
 * Room queries over the poiItem table return lists sorted by location name or by approximate
 * distance, as LiveData or paged sources. A single nearest item can also be fetched, and a bulk
 * insert replaces rows whose siteCode already exists.
 */
package nl.telnetro.thetford.data.poi.db

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class PoiDao {

    @Query("SELECT * FROM poiItem ORDER BY locationName")
    abstract fun getAllItems(): LiveData<List<PoiItem>>

    /**
     * Distance is the sum of the absolute latitude and longitude differences in degrees, not true
     * distance; from (52, 5), a point at (52.1, 5.2) scores 0.3. The plain return type makes this
     * a synchronous call.
     */
    @Query("SELECT * FROM poiItem ORDER BY ABS(latitude - :lat) + abs(longitude - :lng) ASC LIMIT 1")
    abstract fun getPoiByDistance(lat: Double, lng: Double): PoiItem

    @Query("SELECT * FROM poiItem ORDER BY ABS(latitude - :lat) + abs(longitude - :lng) ASC")
    abstract fun getAllItemPagedOrderByDistance(lat: Double, lng: Double): DataSource.Factory<Int, PoiItem>

    @Query("SELECT * FROM poiItem ORDER BY locationName")
    abstract fun getAllItemsPaged(): DataSource.Factory<Int, PoiItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(items: List<PoiItem>)
}
