package nl.telnetro.thetford.firmware

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Looked up on each call so the latest activated remote config value is used.
 */
internal object TimeoutInstallTltuMillisLambda : () -> Long {
    override fun invoke(): Long =
        Firebase.remoteConfig.getLong("firmware_android_timeout_install_tltu_millis")
}
