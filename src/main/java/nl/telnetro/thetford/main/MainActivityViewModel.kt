package nl.telnetro.thetford.main

/**
 * Placeholder, until the parked main/MainActivityViewModel.kt comes in (git mv -f over this
 * file): only the link states that ble/Manager reports.
 */
class MainActivityViewModel {
    enum class BleErrorState {
        OK,
        STATE_OFF,
        INDUS_CONNECTION_FAILED
    }
}
