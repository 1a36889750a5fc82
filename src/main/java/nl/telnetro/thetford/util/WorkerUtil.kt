package nl.telnetro.thetford.util

import android.content.Context
import nl.telnetro.thetford.data.persistence.PreferenceService
import timber.log.Timber

/**
 * Placeholder, until the parked util/WorkerUtil.kt comes in with the log workers its chains run
 * (git mv -f over this file): ble/Manager calls this on a new error code.
 */
fun runTwiceDailyWorker(context: Context, preferences: PreferenceService, indusErrorCode: Int) {
    Timber.w("twice-daily chain for error $indusErrorCode: not joined yet")
}
