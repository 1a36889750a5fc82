package nl.telnetro.thetford.firmware

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Read fresh on each call; remote config returns 0 for a key with no remote or default value.
 */
internal object TimeoutInstallModuleStatus1MillisLambda : () -> Long {
    override fun invoke(): Long =
        Firebase.remoteConfig.getLong("firmware_android_timeout_install_module_1_millis")
}
