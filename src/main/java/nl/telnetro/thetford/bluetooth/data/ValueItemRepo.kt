/*
 * Turns stored device readings for the black and grey tanks into off-grid time and fill estimates,
 * and sends value writes to the device. Six readings come from the DAO as LiveData and feed
 * chained MediatorLiveData. Each tank's mediator recomputes from its own three readings, the
 * combined time follows both tank mediators, and the percentage follows the combined time. The
 * estimates read the readings' current values directly and ignore the values handed to the source
 * callbacks.
 */
package nl.telnetro.thetford.bluetooth.data

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.db.ValueItemDao
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.operation.SetValueOperation
import nl.telnetro.thetford.bluetooth.util.clamp

class ValueItemRepo constructor(
    private val valueItemDao: ValueItemDao,
    private val operationManager: IndusBleOperationManager,
) {
    /**
     * These readings must stay declared above the mediators, because Kotlin runs property
     * initializers in declaration order and addSource would otherwise get a source that is not yet
     * set.
     */
    private val blackTankErrorLevel = getValue(AppParaGet.BLACK_TANK_ERROR_LEVEL.makeOperationParameter())
    private val blackWaterLevel = getValue(IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter())
    private val blackTankVolume = getValue(AppParaGet.BLACK_TANK_VOLUME.makeOperationParameter())

    private val greyTankErrorLevel = getValue(AppParaGet.GREY_TANK_ERROR_LEVEL.makeOperationParameter())
    private val greyWaterLevel = getValue(IndusInfoGet.GREY_WATER_LEVEL.makeOperationParameter())
    private val greyTankVolume = getValue(AppParaGet.GREY_TANK_VOLUME.makeOperationParameter())

    /**
     * Posts a new black-tank time whenever any of its three readings changes; a MediatorLiveData
     * only listens to its sources while it is itself observed.
     */
    val offGridTimeBlackTankLiveData: LiveData<Float> =
        MediatorLiveData<Float>().also {
            it.addSource(blackTankErrorLevel) { _ ->
                it.postValue(calculateBlackOffGridTime())
            }
            it.addSource(blackWaterLevel) { _ ->
                it.postValue(calculateBlackOffGridTime())
            }
            it.addSource(blackTankVolume) { _ ->
                it.postValue(calculateBlackOffGridTime())
            }

        }

    val offGridTimeGreyTankLiveData: LiveData<Float> =
        MediatorLiveData<Float>().also {
            it.addSource(greyTankErrorLevel) { _ ->
                it.postValue(calculateGreyOffGridTime())
            }
            it.addSource(greyWaterLevel) { _ ->
                it.postValue(calculateGreyOffGridTime())
            }
            it.addSource(greyTankVolume) { _ ->
                it.postValue(calculateGreyOffGridTime())
            }
        }

    /**
     * Recomputes the lower tank time from the raw readings, using the tank mediators only as
     * change triggers.
     */
    val offGridTimeLiveData: LiveData<Float> =
        MediatorLiveData<Float>().also {
            it.addSource(offGridTimeBlackTankLiveData) { _ ->
                it.postValue(calculateOffGridTime())
            }
            it.addSource(offGridTimeGreyTankLiveData) { _ ->
                it.postValue(calculateOffGridTime())
            }

        }


    /**
     * Depends on offGridTimeLiveData, so it only updates while that whole chain is active.
     */
    val offGridPercentageLiveData: LiveData<Float> =
        MediatorLiveData<Float>().also {
            it.addSource(offGridTimeLiveData) { _ ->
                it.postValue(calculateOffGridPercentage())
            }
        }


    companion object {
        /**
         * Dividers for black and grey water in the formula (errorLevel - waterLevel) * tankVolume
         * / divider.
         */
        const val DAYS_BW = 5.4f
        const val DAYS_GW = 14.5f
    }


    fun deleteAll() {
        valueItemDao.deleteAll()
    }

    /**
     * distinctUntilChanged drops emissions equal to the previous item, so the mediators fed by
     * these sources skip repeated identical rows.
     */
    fun getValue(parameter: OperationParameter): LiveData<ValueItem> {
        return valueItemDao.getItem(parameter.base, parameter.item).distinctUntilChanged()
    }

    fun getValueFlow(parameter: OperationParameter): Flow<ValueItem?> {
        return valueItemDao.getItemFlow(parameter.base, parameter.item)
    }

    /**
     * Queues a SetValueOperation and then asks the manager to run against the device at
     * macAddress; the DAO is not written here.
     */
    fun updateValue(parameter: OperationParameter, value: Int, macAddress: String) {
        operationManager.addOperation(SetValueOperation(parameter, value))
        operationManager.execute(macAddress, null)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun calculateBlackOffGridTime(): Float {
        // Each reading is a percentage scaled to 0..1, and a missing reading counts as 0. For
        // example, error level 80, water 30 and volume 100 give (0.8 - 0.3) * 100 / 5.4 ≈ 9.26. A
        // water level above the error level makes the result negative, which is clamped to 0.
        val minError = clamp((blackTankErrorLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val water = clamp((blackWaterLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val tankSize = blackTankVolume.value?.value?.toFloat() ?: 0f

        return clamp(calculateOffGridTime(minError, water, tankSize,
            DAYS_BW), 0f, Float.MAX_VALUE)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun calculateGreyOffGridTime(): Float {
        val minError = clamp((greyTankErrorLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val water = clamp((greyWaterLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val tankSize = greyTankVolume.value?.value?.toFloat() ?: 0f

        return clamp(calculateOffGridTime(minError, water, tankSize,
            DAYS_GW), 0f, Float.MAX_VALUE)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun calculateOffGridTime(): Float {
        val minErrorGW = clamp((greyTankErrorLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val waterGW = clamp((greyWaterLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val tankSizeGW = greyTankVolume.value?.value?.toFloat() ?: 0f
        val minErrorBW = clamp((blackTankErrorLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val waterBW = clamp((blackWaterLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val tankSizeBW = blackTankVolume.value?.value?.toFloat() ?: 0f

        val offGridTimeBW = calculateOffGridTime(minErrorBW, waterBW, tankSizeBW, DAYS_BW)
        val offGridTimeGW = calculateOffGridTime(minErrorGW, waterGW, tankSizeGW, DAYS_GW)

        // The smaller tank time wins, so the result follows whichever tank reaches its error level
        // first.
        return clamp(Math.min(offGridTimeBW, offGridTimeGW), 0f, Float.MAX_VALUE)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun calculateOffGridPercentage(): Float {
        val minErrorGW = clamp((greyTankErrorLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val tankSizeGW = greyTankVolume.value?.value?.toFloat() ?: 0f
        val minErrorBW = clamp((blackTankErrorLevel.value?.value ?: 0) / 100f, 0f, 1f)
        val tankSizeBW = blackTankVolume.value?.value?.toFloat() ?: 0f

        // Off-grid time with empty tanks serves as the 100% reference
        val offGridTimeBW = calculateOffGridTime(minErrorBW, 0f, tankSizeBW, DAYS_BW)
        val offGridTimeGW = calculateOffGridTime(minErrorGW, 0f, tankSizeGW, DAYS_GW)
        val minOffGridTime = Math.min(offGridTimeBW, offGridTimeGW)
        // Continuing the example, the empty-tank reference is 0.8 * 100 / 5.4 ≈ 14.81, and a
        // current time of 9.26 gives 0.625.
        val currentOffGridTime = offGridTimeLiveData.value ?: 0f

        // When there is no volume or no error level the reference is 0, and 0 is returned instead
        // of dividing.
        return if (minOffGridTime == 0f) 0f
        else clamp(currentOffGridTime / minOffGridTime, 0f, 1f)
    }

    /**
     * This formula is shared by all the estimates. It gives 0 for zero volume and can go negative,
     * so every caller clamps its result.
     */
    private fun calculateOffGridTime(
        errorLevel: Float,
        waterLevel: Float,
        tankVolume: Float,
        dividerConst: Float
    ): Float {
        return (errorLevel - waterLevel) * tankVolume / dividerConst
    }

}
