/*
 * Holds the POI repository for the map screen and adds no behaviour of its own.
 */
package nl.telnetro.thetford.poi

import android.app.Application
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.poi.PoiRepo

class PoiMapViewModel(val poiRepo: PoiRepo, application: Application) : BaseViewModel(application)
