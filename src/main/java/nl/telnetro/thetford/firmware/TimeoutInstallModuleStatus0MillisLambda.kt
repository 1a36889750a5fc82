package nl.telnetro.thetford.firmware

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Read on every call, so a newly activated remote config value applies to the next use without
 * rebuilding this object.
 */
internal object TimeoutInstallModuleStatus0MillisLambda : () -> Long {
    override fun invoke(): Long =
        Firebase.remoteConfig.getLong("firmware_android_timeout_install_module_0_millis")
}
