/*
 * Parcelable wrapper for a list of firmware models, with parcel code generated by Parcelize.
 */
package nl.telnetro.thetford.firmware

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.telnetro.thetford.data.firmware.FirmwareModel

@Parcelize
data class FirmwareUpdateFragmentArgs (
    val updates: List<FirmwareModel>,
) : Parcelable
