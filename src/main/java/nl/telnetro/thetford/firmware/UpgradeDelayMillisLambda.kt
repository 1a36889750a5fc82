package nl.telnetro.thetford.firmware

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Fetched on each call so a changed remote config value applies to the next upgrade.
 */
internal object UpgradeDelayMillisLambda : () -> Long {
    override fun invoke(): Long =
        Firebase.remoteConfig.getLong("firmware_android_upgrade_delay_millis")
}
