package nl.telnetro.thetford.base

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application), Observable {
    /**
     * The registry holds the data binding callbacks, because an AndroidViewModel does not
     * implement Observable on its own.
     */
    private val callbacks: PropertyChangeRegistry =
        PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    /**
     * Notifies listeners that all properties of this instance have changed.
     */
    fun notifyChange() {
        // Field id 0 tells data binding listeners that every property changed, so all bound
        // expressions refresh.
        callbacks.notifyCallbacks(this, 0, null)
    }

    /**
     * Notifies listeners that a specific property has changed. The getter for the property
     * that changes should be marked with [Bindable] to generate a field in
     * *BR* to be used as `fieldId`.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        // The fieldId must be a generated BR id; an unknown id notifies listeners but no binding
        // matches it.
        callbacks.notifyCallbacks(this, fieldId, null)
    }

}
