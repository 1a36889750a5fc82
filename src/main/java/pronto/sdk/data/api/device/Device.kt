package pronto.sdk.data.api.device

/**
 * The device as the Pronto server registered it, stored as JSON under pronto_device.
 */
data class Device(val identifier: String?)
