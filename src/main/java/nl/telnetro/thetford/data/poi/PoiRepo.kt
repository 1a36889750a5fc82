/*
 * Forwards point-of-interest queries to PoiDao. Paged DataSource factories become LiveData of
 * pages of ten items, while the plain list and the nearest-item lookup pass through unchanged.
 */
package nl.telnetro.thetford.data.poi

import androidx.paging.toLiveData
import nl.telnetro.thetford.data.poi.db.PoiDao

class PoiRepo(private val poiDao: PoiDao) {
	fun getPoiList() = poiDao.getAllItems()

	fun getPagedPoiList() = poiDao.getAllItemsPaged().toLiveData(pageSize = 10)

	fun getPagedPoiListByDistance(lat: Double, lng: Double) =
			poiDao.getAllItemPagedOrderByDistance(lat, lng).toLiveData(pageSize = 10)

	fun getPoiByDistance(lat: Double, lng: Double) = poiDao.getPoiByDistance(lat, lng)
}
