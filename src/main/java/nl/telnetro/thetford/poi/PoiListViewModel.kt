/*
 * Activity-independent view model that gives the POI list screen access to the repository for its
 * paged queries.
 */
package nl.telnetro.thetford.poi

import android.app.Application
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.poi.PoiRepo
import timber.log.Timber

class PoiListViewModel(val poiRepo: PoiRepo, application: Application) :
    BaseViewModel(application) {
    fun doSomething() {
        Timber.d("dummy")
    }
}
