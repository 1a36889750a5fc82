package nl.telnetro.thetford.firmware

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Evaluated per call; the key has no "millis" suffix, so its unit is not stated here.
 */
internal object TimeoutOperationLambda : () -> Long {
    override fun invoke(): Long =
        Firebase.remoteConfig.getLong("firmware_android_timeout_operation")
}
