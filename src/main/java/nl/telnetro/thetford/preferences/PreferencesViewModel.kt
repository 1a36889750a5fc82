/*
 * Exposes device parameters for the preferences screen as LiveData read from ValueItemRepo, and
 * writes user changes back through ValueItemRepo.updateValue, addressed to the MAC address stored
 * in PreferenceService. Several MediatorLiveData values combine raw parameters into derived state:
 * two system flags joined into one Boolean, hour and minute pairs turned into a daytime start and
 * period, these two turned into an end time, and a visibility flag for the overflow protection
 * toggle. updateSyncOperations hands the manager the list of parameters to keep reading, and that
 * list depends on the toggle's current value. Every write method does nothing when no MAC address
 * is stored.
 */
package nl.telnetro.thetford.preferences

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map

import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.data.AppParaGet
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.data.persistence.PreferenceService

import org.threeten.bp.Duration
import org.threeten.bp.LocalTime

class PreferencesViewModel(
    private val valueItemRepo: ValueItemRepo,
    private val preferenceService: PreferenceService,
    application: Application,
    private val manager: Manager
) : BaseViewModel(application) {

    /**
     * Brief:
     * Processing of parameters
     */
    val rinsingSmallTimeLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.RINSING_SMALL_TIME.makeOperationParameter())
        .map { it }
    /**
     * Each identity map returns a new LiveData that mirrors the repository source only while
     * something observes it, so derived mediators below only update while they are observed.
     */
    val rinsingLargeTimeLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.RINSING_LARGE_TIME.makeOperationParameter())
        .map { it }
    val systemWithFlushWaterTankLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.SYSTEM_W__FLUSH_WATER_TANK.makeOperationParameter())
        .map { it }
    val systemWithTankUnitLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.SYSTEM_W__TANK_UNIT.makeOperationParameter())
        .map { it }
    /**
     * Re-evaluated whenever either flag changes; it is true only when both items carry value 1,
     * and a source that has not emitted yet counts as false.
     */
    val systemWithFlushWaterTankAndTankUnit = MediatorLiveData<Boolean>().apply {
        addSource(systemWithFlushWaterTankLiveData) {
            postValue(hasSystemFlushWaterTankAndTankUnit())
        }
        addSource(systemWithTankUnitLiveData) {
            postValue(hasSystemFlushWaterTankAndTankUnit())
        }
    }
    val rinsingPulseFreqLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.RINSING_PULSE_FREQ.makeOperationParameter())
        .map { it }
    val flushfillAllowGreyLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.FLUSHFILL_ALLOW_GREY.makeOperationParameter())
        .map { it }
    private val daytimeStartHourLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.DAYTIME_START_HOUR.makeOperationParameter())
        .map { it }
    private val daytimeStartMinuteLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.DAYTIME_START_MINUTE.makeOperationParameter())
        .map { it }
    private val daytimePeriodHourLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.DAYTIME_PERIOD_HOUR.makeOperationParameter())
        .map { it }
    private val daytimePeriodMinuteLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.DAYTIME_PERIOD_MINUTE.makeOperationParameter())
        .map { it }
    /**
     * Posts null until both hour and minute are known, e.g. hour 7 and minute 30 give 07:30;
     * LocalTime.of throws for an hour outside 0..23 or a minute outside 0..59.
     */
    val daytimeStartLiveData: MediatorLiveData<LocalTime> = MediatorLiveData<LocalTime>().apply {
        addSource(daytimeStartMinuteLiveData) {
            postValue(updateDaytimeStart())
        }
        addSource(daytimeStartHourLiveData) {
            postValue(updateDaytimeStart())
        }
    }
    /**
     * Hours and minutes are folded into one duration, e.g. 2 hours and 30 minutes give 150
     * minutes; null is posted until both parts are known.
     */
    private val daytimePeriodLiveData: MediatorLiveData<Duration> =
        MediatorLiveData<Duration>().apply {
            addSource(daytimePeriodMinuteLiveData) {
                postValue(updateDaytimePeriod())
            }
            addSource(daytimePeriodHourLiveData) {
                postValue(updateDaytimePeriod())
            }
        }
    /**
     * Because the start and period mediators post null while incomplete, the end also becomes null
     * until both have real values.
     */
    val dayTimeEndLiveData = MediatorLiveData<LocalTime>().apply {
        addSource(daytimeStartLiveData) {
            postValue(updateDaytimeEnd())
        }

        addSource(daytimePeriodLiveData) {
            postValue(updateDaytimeEnd())
        }
    }
    val systemWithFreshWaterLevelUnitLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.SYSTEM_W__FW_LEVEL_UNIT.makeOperationParameter())
        .map { it }
    val fwlurelayErrorLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        IndusInfoGet.FWLURELAY_ERROR.makeOperationParameter())
        .map { it }
    val enableGreytankProtectionLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        AppParaGet.ENABLE_GREYTANK_PROTECTION.makeOperationParameter())
        .map { it }
    /**
     * The sources do not post here themselves; the helper posts only when the computed flag
     * differs from the current value.
     */
    val showOverflowProtectionEnabledToggle = MediatorLiveData<Boolean>().apply {
        addSource(systemWithFreshWaterLevelUnitLiveData) {
            updateShowOverflowProtectionEnabled()
        }
        addSource(fwlurelayErrorLiveData) {
            updateShowOverflowProtectionEnabled()
        }
    }

    /**
     * Brief:
     * Updates the operations the manager keeps in sync
     */
    fun updateSyncOperations() {
        // The daytime, rinsing, system and relay error parameters are always synced, whatever the
        // toggle state.
        val list = mutableListOf<GetOperation>(
            GetOperation(AppParaGet.DAYTIME_START_MINUTE.makeOperationParameter()),
            GetOperation(AppParaGet.DAYTIME_START_HOUR.makeOperationParameter()),
            GetOperation(AppParaGet.DAYTIME_PERIOD_HOUR.makeOperationParameter()),
            GetOperation(AppParaGet.DAYTIME_PERIOD_MINUTE.makeOperationParameter()),
            GetOperation(AppParaGet.RINSING_SMALL_TIME.makeOperationParameter()),
            GetOperation(AppParaGet.RINSING_LARGE_TIME.makeOperationParameter()),
            GetOperation(AppParaGet.SYSTEM_W__FLUSH_WATER_TANK.makeOperationParameter()),
            GetOperation(AppParaGet.SYSTEM_W__TANK_UNIT.makeOperationParameter()),
            GetOperation(AppParaGet.RINSING_PULSE_FREQ.makeOperationParameter()),
            GetOperation(AppParaGet.FLUSHFILL_ALLOW_GREY.makeOperationParameter()),
            GetOperation(AppParaGet.SYSTEM_W__FW_LEVEL_UNIT.makeOperationParameter()),
            GetOperation(IndusInfoGet.FWLURELAY_ERROR.makeOperationParameter()),
        )
        // Grey tank protection is read only while the toggle is shown, so if the toggle has not
        // been computed yet (null) it is left out until this method runs again.
        if (showOverflowProtectionEnabledToggle.value == true) {
            list.add(GetOperation(AppParaGet.ENABLE_GREYTANK_PROTECTION.makeOperationParameter()))
        }
        manager.updateSyncOperations(list)
    }

    /**
     * Brief:
     * Updates parameters with the value of small rinsing time
     */
    fun updateRinsingSmallTime(value: Int) {
        // Without a stored MAC address there is no target device, so the method returns without
        // writing.
        val macAddress = preferenceService.macAddress.get() ?: return
        valueItemRepo.updateValue(
            AppParaGet.RINSING_SMALL_TIME.makeOperationParameter(), value, macAddress)
    }

    /**
     * Brief:
     * Updates parameters with the value of large rinsing time
     */
    fun updateRinsingLargeTime(value: Int) {
        val macAddress = preferenceService.macAddress.get() ?: return
        valueItemRepo.updateValue(
            AppParaGet.RINSING_LARGE_TIME.makeOperationParameter(), value, macAddress)
    }

    /**
     * Brief:
     * Updates parameters with the value of pulse frequency
     */
    fun updateRinsingPulseFreq(enable: Boolean) {
        val macAddress = preferenceService.macAddress.get() ?: return
        // The switch is stored as a number: enabled sends 3, disabled sends 0.
        val pulseFreq = if (enable) 3 else 0
        valueItemRepo.updateValue(
            AppParaGet.RINSING_PULSE_FREQ.makeOperationParameter(), pulseFreq, macAddress)
    }

    /**
     * Brief:
     * Updates the flushfill allow grey parameter
     */
    fun updateFlushfillAllowGrey(allow: Boolean) {
        val macAddress = preferenceService.macAddress.get() ?: return
        valueItemRepo.updateValue(
            AppParaGet.FLUSHFILL_ALLOW_GREY.makeOperationParameter(),
            if (allow) 1 else 0,
            macAddress
        )
    }

    /**
     * Brief:
     * Updates parameters with start time
     */
    fun updateStartTime(startTime: LocalTime) {
        val macAddress = preferenceService.macAddress.get() ?: return
        // Minute and hour are sent as two separate writes, minute first, so for a moment the
        // device can hold a new minute with the old hour.
        valueItemRepo.updateValue(
            AppParaGet.DAYTIME_START_MINUTE.makeOperationParameter(), startTime.minute, macAddress)
        valueItemRepo.updateValue(
            AppParaGet.DAYTIME_START_HOUR.makeOperationParameter(), startTime.hour, macAddress)
    }

    /**
     * Brief:
     * Updates parameters with given periodic time from a given end time
     */
    fun updatePeriodFromEndTime(startTime: LocalTime, endTime: LocalTime) {
        val macAddress = preferenceService.macAddress.get() ?: return
        val period = run {
            val durationCandidate = Duration.between(startTime, endTime)
            // An end earlier than the start means the period crosses midnight, e.g. 22:00 to 06:00
            // gives minus 16 hours, plus one day gives 8 hours; equal times give zero, not 24
            // hours.
            if (durationCandidate.isNegative) {
                durationCandidate.plusDays(1)
            } else {
                durationCandidate
            }
        }
        // The split of the total minute count keeps the remainder as minutes and the quotient as
        // whole hours, e.g. 150 minutes gives 30 minutes and 2 hours.
        val totalMinutes = period.toMinutes()
        val durationMinutes = totalMinutes % 60
        val durationHours = totalMinutes / 60
        valueItemRepo.updateValue(
            AppParaGet.DAYTIME_PERIOD_MINUTE.makeOperationParameter(),
            durationMinutes.toInt(),
            macAddress
        )
        valueItemRepo.updateValue(
            AppParaGet.DAYTIME_PERIOD_HOUR.makeOperationParameter(),
            durationHours.toInt(),
            macAddress
        )
    }

    /**
     * Brief:
     * Updates parameters based on option grey tank protection enabled
     */
    fun updateEnableGreytankProtection(enable: Boolean) {
        val macAddress = preferenceService.macAddress.get() ?: return
        valueItemRepo.updateValue(
            AppParaGet.ENABLE_GREYTANK_PROTECTION.makeOperationParameter(),
            if (enable) 1 else 0,
            macAddress
        )
    }

    /**
     * Brief:
     * Returns whether a firmware update is available
     */
    fun showFirmwareUpdate(): Boolean {
        // Both checks are needed: an unset preference counts as no update, and a set value must be
        // exactly true.
        return preferenceService.firmwareUpdateAvailable
                .isSet() && preferenceService.firmwareUpdateAvailable.get() == true
    }

    private fun updateShowOverflowProtectionEnabled() {
        // Shown only when the fresh water level unit item equals 1 and a relay error item is
        // present whose value is not 7; a missing relay error item hides the toggle.
        if (systemWithFreshWaterLevelUnitLiveData.value?.value == 1
            && (fwlurelayErrorLiveData.value != null && fwlurelayErrorLiveData.value?.value != 7)
        ) {
            // The comparison uses the current value, which may not yet reflect a still pending
            // postValue, so a duplicate post is possible when both sources change close together.
            if (showOverflowProtectionEnabledToggle.value != true)
                showOverflowProtectionEnabledToggle.postValue(true)
        } else {
            if (showOverflowProtectionEnabledToggle.value != false)
                showOverflowProtectionEnabledToggle.postValue(false)
        }
    }

    /**
     * Null items compare unequal to 1, so a missing value yields false rather than an error.
     */
    private fun hasSystemFlushWaterTankAndTankUnit(): Boolean {
        return systemWithFlushWaterTankLiveData.value?.value == 1 &&
                systemWithTankUnitLiveData.value?.value == 1
    }

    private fun updateDaytimeStart(): LocalTime? {
        // Either part missing yields null, which is posted and clears the start time.
        val startMinute = daytimeStartMinuteLiveData.value?.value ?: return null
        val startHour = daytimeStartHourLiveData.value?.value ?: return null

        return LocalTime.of(
            startHour,
            startMinute
        )
    }

    private fun updateDaytimePeriod(): Duration? {
        val durationMinute = daytimePeriodMinuteLiveData.value?.value ?: return null
        val durationHour = daytimePeriodHourLiveData.value?.value ?: return null

        // Hour is widened to Long before multiplying so the sum is computed as Long for
        // Duration.ofMinutes.
        return Duration.ofMinutes(
            durationMinute + durationHour * 60L
        )
    }

    private fun updateDaytimeEnd(): LocalTime? {
        val startTime = daytimeStartLiveData.value ?: return null
        val period = daytimePeriodLiveData.value ?: return null

        // LocalTime arithmetic wraps around midnight, e.g. 22:00 plus 10 hours gives 08:00, and
        // whole days in the period are dropped.
        return startTime.plus(period)
    }
}
