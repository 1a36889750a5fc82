package nl.telnetro.thetford.firmware

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Read per call from remote config; an unset key yields 0.
 */
internal object TimeoutUploadMillisLambda : () -> Long {
    override fun invoke(): Long =
        Firebase.remoteConfig.getLong("firmware_android_timeout_upload_millis")
}
