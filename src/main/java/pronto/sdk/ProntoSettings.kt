package pronto.sdk

/**
 * What the host app told the SDK about itself, stored as JSON under pronto_settings: the package
 * whose version is checked and whose launcher opens from a notification, the notification icon, the
 * app version sent with the device, and the extra data sent with the device and the sign-in log.
 */
data class ProntoSettings(
    var packageName: String,
    val notificationResId: Int?,
    val version: String?,
    var extraData: Any?
)
