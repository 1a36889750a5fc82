/*
 * Groups bluetooth constants in one singleton object: five fixed MAC address strings, two
 * advertisement flag bits with their combination, and string keys for a notification channel and
 * for passing a MAC address and an error code.
 */
package nl.telnetro.thetford.bluetooth

/**
 * Constants related to bluetooth
 */
object C {

    const val temp_mac_03882 = "00:00:5E:00:53:02"
    const val temp_mac_03913 = "00:00:5E:00:53:03"
    const val temp_mac_03881 = "00:00:5E:00:53:01"
    const val temp_mac_sim_tijs = "00:00:5E:00:53:04"
    const val temp_mac_sim_tirz = "00:00:5E:00:53:05"


    // Flags from the advertisement.
    const val BLE_GAP_ADV_FLAG_LE_LIMITED_DISC_MODE = 0x01
    /**
     * OR-ed with the limited-discoverable bit above, this gives BLE_IS_CONNECTABLE = 0x01 or 0x04
     * = 0x05.
     */
    const val BLE_GAP_ADV_FLAG_BR_EDR_NOT_SUPPORTED = 0x04

    // Combination of the advertisement flags that marks a connectable device.
    const val BLE_IS_CONNECTABLE = BLE_GAP_ADV_FLAG_LE_LIMITED_DISC_MODE or
            BLE_GAP_ADV_FLAG_BR_EDR_NOT_SUPPORTED

    // ------------------------------------------------------------------------------------------
    // Notifications etc
    // ------------------------------------------------------------------------------------------

    const val DEFAULT_NOTIFICATIONS_CHANNEL_ID = "indus_notifications_id"
    const val KEY_MAC_ADDRESS = "key_mac_address"
    const val KEY_ERROR_CODE = "key_error_code"
}
