/*
 * Holds the user's share-location consent for data binding, loading it from and saving it to
 * preference storage.
 */
package nl.telnetro.thetford.onboarding

import android.app.Application

import androidx.databinding.Bindable

import nl.telnetro.thetford.BR
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.persistence.PreferenceService

class LocationPermissionViewModel(
    private val preferenceService: PreferenceService,
    application: Application,
) : BaseViewModel(application) {

    /**
     * Starts as false when no consent is stored; each assignment is saved and then refreshes bound
     * views.
     */
    @get:Bindable
    var shareLocation = preferenceService.shareLocationConsent.get() ?: false
        set(value) {
            field = value
            preferenceService.shareLocationConsent.set(field)
            notifyPropertyChanged(BR.shareLocation)
        }
}
