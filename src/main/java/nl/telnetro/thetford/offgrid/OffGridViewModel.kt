package nl.telnetro.thetford.offgrid

import android.app.Application
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo

/**
 * The model of an off-grid screen, built from the unit's values. Koin can create it, but no
 * screen opens one yet, so it offers nothing of its own.
 */
class OffGridViewModel(
    @Suppress("UNUSED_PARAMETER") valueItemRepo: ValueItemRepo,
    application: Application
) : BaseViewModel(application)
