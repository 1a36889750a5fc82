/*
 * The answer of device registration, with the registered device under the key data.
 */
package pronto.sdk.data.api.device

import com.google.gson.annotations.SerializedName

data class DeviceFromApi(@SerializedName("data") val device: Device?)
