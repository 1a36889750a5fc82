/*
 * Activity-shared events for POI navigation: opening a detail fires the map-page event first and
 * then posts the chosen item for the detail view.
 */
package nl.telnetro.thetford.poi

import android.app.Application
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.poi.db.PoiItem
import nl.telnetro.thetford.util.SingleLiveEvent

class PoiViewModel(application: Application) : BaseViewModel(application) {
    val openPoiDetailEvent = SingleLiveEvent<PoiItem>()
    val openMapPage = SingleLiveEvent<Unit>()

    fun openPoiDetailView(poiItem: PoiItem) {
        openMapPage.call()
        openPoiDetailEvent.postValue(poiItem)
    }
}
