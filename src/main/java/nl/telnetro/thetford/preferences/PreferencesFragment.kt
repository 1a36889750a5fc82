/*
 * Builds the settings screen by pairing each view with LiveData from PreferencesViewModel:
 * observers copy stored values into the views, and click, check and seek bar listeners send user
 * changes back to the view model only when they differ from the stored value. onCreateView
 * inflates the binding first, and every bind method relies on it, so they must run after that
 * assignment. onResume and the overflow-protection observer both refresh sync operations and then
 * fire the shared MainFragmentViewModel's force-sync event. The activity-scoped
 * NavigationViewModel is used only to open the firmware update screen.
 */
package nl.telnetro.thetford.preferences

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.xw.repo.BubbleSeekBar
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.PreferencesFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.MainFragment
import nl.telnetro.thetford.main.MainFragmentViewModel
import nl.telnetro.thetford.main.NavigationViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Fragment for the settings page; the seek bars store flush times as millisecond-like constants
 * such as 4000, which is why magic number warnings are suppressed here.
 */
@Suppress("MagicNumber")
class PreferencesFragment : BaseFragment() {
    companion object {
        /**
         * 24-hour pattern, so a LocalTime of 7:05 is shown as 07:05 and 19:30 as 19:30.
         */
        val formatTime: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }

    private lateinit var binding: PreferencesFragmentBinding
    /**
     * Scoped to this fragment, while the two shared view models below are scoped to the activity,
     * so they are the same instances the main fragment uses.
     */
    private val viewModel by viewModel<PreferencesViewModel>()
    private val mainFragmentViewModel by sharedViewModel<MainFragmentViewModel>()
    private val navigationViewModel by sharedViewModel<NavigationViewModel>()

    override fun getAnalyticsScreenName(): String =
        getString(R.string.ga_preferences)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Assigned before any bind call, since each of them dereferences the lateinit binding.
        binding = PreferencesFragmentBinding.inflate(inflater, container, false)

        bindToolbar()
        bindDayStart()
        bindDayEnd()
        // Must run before bindFlushWaterLargeProgress, whose scroll listener replaces the one set
        // here; swapping them would stop the large bar from being corrected on scroll.
        bindFlushWaterSmallProgress()
        bindFlushWaterLargeProgress()
        bindCheckForSystemWithFlushWaterTank()
        bindCheckForSystemWithWaterUnit()
        bindRinsingPulseFreq()
        bindFlushFillAllowGrey()
        bindShowOverflowProtection()
        bindShowFirmwareUpdate()

        return binding.root
    }

    private fun bindToolbar() {
        val mainActivity = requireActivity() as MainActivity
        // Without this the fragment would not receive onOptionsItemSelected for the home button.
        setHasOptionsMenu(true)
        mainActivity.mainFragmentToolbarLogo?.visibility = View.GONE

        val actionBar = mainActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp)
        actionBar?.title = getString(R.string.settings_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button opens the drawer of the main fragment
                val mainFragment =
                    activity?.supportFragmentManager?.findFragmentByTag(MainActivity.FRAGMENT_TAG)
                // The type check also covers a missing fragment; in that case nothing opens but
                // the event is still consumed by returning true.
                if (mainFragment is MainFragment) {
                    mainFragment.openDrawer()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateSyncOperations()
        // Run on every return to this screen, so settings are synced again after the user comes
        // back from elsewhere.
        mainFragmentViewModel.forceSyncEvent.call()
    }

    private fun bindDayStart() {
        // Null values are skipped, leaving the last shown time in place.
        viewModel.daytimeStartLiveData.observe(viewLifecycleOwner, { startTime ->
            if (startTime != null) {
                binding.dayStart.text = formatTime.format(startTime)
            }
        })
        binding.dayStart.setOnClickListener { view ->
            val rightNowStartHour = viewModel.daytimeStartLiveData.value?.hour
            val rightNowStartMinute = viewModel.daytimeStartLiveData.value?.minute

            val rightNowEndHour = viewModel.dayTimeEndLiveData.value?.hour
            val rightNowEndMinute = viewModel.dayTimeEndLiveData.value?.minute

            // The dialog opens only when both start and end are known, because the end is needed
            // to recompute the period after a new start is picked.
            if (rightNowStartHour != null && rightNowStartMinute != null &&
                rightNowEndHour != null && rightNowEndMinute != null
            ) {
                val timePickerDialog = TimePickerDialog(requireContext(),
                    { _, selectedHour, selectedMinute ->
                        if (rightNowStartHour != selectedHour || rightNowStartMinute != selectedMinute) {
                            viewModel.updateStartTime(LocalTime.of(selectedHour, selectedMinute))
                            viewModel.updatePeriodFromEndTime(
                                LocalTime.of(selectedHour, selectedMinute),
                                LocalTime.of(rightNowEndHour, rightNowEndMinute)
                            )
                        }
                    },
                    rightNowStartHour,
                    rightNowStartMinute,
                    true
                )
                timePickerDialog.show()
            }
        }
    }

    private fun bindDayEnd() {
        viewModel.dayTimeEndLiveData.observe(viewLifecycleOwner, { endTime ->
            if (endTime != null) {
                binding.dayEnd.text = formatTime.format(endTime)
            }
        })
        binding.dayEnd.setOnClickListener { view ->
            val rightNowStartHour = viewModel.daytimeStartLiveData.value?.hour
            val rightNowStartMinute = viewModel.daytimeStartLiveData.value?.minute

            val rightNowEndHour = viewModel.dayTimeEndLiveData.value?.hour
            val rightNowEndMinute = viewModel.dayTimeEndLiveData.value?.minute

            if (rightNowStartHour != null && rightNowStartMinute != null &&
                rightNowEndHour != null && rightNowEndMinute != null
            ) {
                val timePickerDialog = TimePickerDialog(requireContext(),
                    { _, selectedHour, selectedMinute ->
                        if (rightNowEndHour != selectedHour || rightNowEndMinute != selectedMinute) {
                            viewModel.updatePeriodFromEndTime(
                                LocalTime.of(rightNowStartHour, rightNowStartMinute),
                                LocalTime.of(selectedHour, selectedMinute)
                            )
                        }
                    },
                    rightNowEndHour,
                    rightNowEndMinute,
                    true
                )

                timePickerDialog.show()
            }
        }
    }

    private fun bindCheckForSystemWithFlushWaterTank() {
        viewModel.systemWithFlushWaterTankLiveData.observe(viewLifecycleOwner, { systemWithFlushWaterTank ->
            // Hidden fields tank
            binding.systemWithFlushWaterTankGroup.visibility =
                if (systemWithFlushWaterTank == null || systemWithFlushWaterTank.value != 1) View.GONE else View.VISIBLE
        })
    }

    private fun bindCheckForSystemWithWaterUnit() {
        viewModel.systemWithFlushWaterTankAndTankUnit.observe(viewLifecycleOwner, { systemWithFlushWaterTankAndTankUnit ->
            binding.systemWithFlushWaterTankAndTankUnitGroup.visibility =
                if (systemWithFlushWaterTankAndTankUnit != true) View.GONE else View.VISIBLE
        })
    }

    private fun bindFlushWaterSmallProgress() {
        // Recomputes the seek bar's offset on every scroll of the container;
        // bindFlushWaterLargeProgress later replaces this listener.
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.flushwaterSmallProgress.correctOffsetWhenContainerOnScrolling()
        }

        viewModel.rinsingSmallTimeLiveData.observe(viewLifecycleOwner, { rinsingSmallTime ->
            if (rinsingSmallTime != null) {
                // For example, a stored 4000 gives section 1, and an unknown time such as 4500
                // falls back to section 0.
                val index = convertFlushWaterSmallValueToIndex(rinsingSmallTime.value)
                binding.flushwaterSmallProgress.setProgress(index.toFloat())
            }
        })
        // sectionCount is ignored; the array is cleared and refilled so only these three labels
        // appear, at positions 0 to 2.
        binding.flushwaterSmallProgress.setCustomSectionTextArray { sectionCount, array ->
            array.clear()
            array.put(0, getString(R.string.settings_flushwater_level_low))
            array.put(1, getString(R.string.settings_flushwater_level_medium))
            array.put(2, getString(R.string.settings_flushwater_level_high))
            array
        }
        binding.flushwaterSmallProgress.onProgressChangedListener = object :
            BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                // Only user drags are written, so the setProgress call in the observer above does
                // not echo a value back to the view model.
                if (fromUser) {
                    viewModel.updateRinsingSmallTime(convertFlushWaterSmallIndexToValue(progress))
                }
            }
        }
    }

    private fun bindShowOverflowProtection() {
        viewModel.showOverflowProtectionEnabledToggle.observe(viewLifecycleOwner, { showOverflowProtectionToggle ->
            binding.overflowProtectionEnabledGroup.visibility =
                if (showOverflowProtectionToggle) View.VISIBLE else View.GONE
            // Showing the toggle also triggers the same refresh and forced sync as onResume.
            if (showOverflowProtectionToggle) {
                viewModel.updateSyncOperations()
                mainFragmentViewModel.forceSyncEvent.call()
            }
        })
        viewModel.enableGreytankProtectionLiveData.observe(viewLifecycleOwner, { enableGreytankProtection ->
            binding.overflowProtectionSwitch.isChecked =
                enableGreytankProtection != null && enableGreytankProtection.value == 1
        })

        binding.overflowProtectionSwitch.setOnCheckedChangeListener { compoundButton, newState ->
            val localValue = viewModel.enableGreytankProtectionLiveData.value
            // Only update if there is a new value.
            if (localValue != null) {
                // Writes only on a real change: stored 0 and switched on, or stored 1 and switched
                // off. When the observer sets isChecked to match the stored value, this listener
                // fires but writes nothing, which avoids a feedback loop.
                if ((newState && localValue.value == 0) || (!newState && localValue.value == 1)) {
                    viewModel.updateEnableGreytankProtection(newState)
                }
            }
        }
    }

    private fun bindFlushWaterLargeProgress() {
        // This listener replaces the one set for the small seek bar, so both are corrected here
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.flushwaterSmallProgress.correctOffsetWhenContainerOnScrolling()
            binding.flushwaterLargeProgress.correctOffsetWhenContainerOnScrolling()
        }
        viewModel.rinsingLargeTimeLiveData.observe(viewLifecycleOwner, { rinsingLargeTime ->
            if (rinsingLargeTime != null) {
                // For example, a stored 7000 gives section 2.
                val index = convertFlushWaterLargeValueToIndex(rinsingLargeTime.value)
                binding.flushwaterLargeProgress.setProgress(index.toFloat())
            }
        })
        binding.flushwaterLargeProgress.setCustomSectionTextArray { _, array ->
            array.clear()
            array.put(0, getString(R.string.settings_flushwater_level_low))
            array.put(1, getString(R.string.settings_flushwater_level_medium))
            array.put(2, getString(R.string.settings_flushwater_level_high))
            array
        }
        binding.flushwaterLargeProgress.onProgressChangedListener = object :
            BubbleSeekBar.OnProgressChangedListenerAdapter() {
            override fun onProgressChanged(
                bubbleSeekBar: BubbleSeekBar?,
                progress: Int,
                progressFloat: Float,
                fromUser: Boolean
            ) {
                // Guarded like the small bar, so programmatic progress from the observer is not
                // written back.
                if (fromUser) {
                    viewModel.updateRinsingLargeTime(convertFlushWaterLargeIndexToValue(progress))
                }
            }
        }
    }

    private fun bindRinsingPulseFreq() {
        viewModel.rinsingPulseFreqLiveData.observe(viewLifecycleOwner, { rinsingPulseFreq ->
            binding.rinsingPulseFreq.isChecked = rinsingPulseFreq != null && rinsingPulseFreq.value == 3
        })

        binding.rinsingPulseFreq.setOnCheckedChangeListener { compoundButton, newState ->
            val localValue = viewModel.rinsingPulseFreqLiveData.value
            // Only update if there is a new value.
            if (localValue != null) {
                // A stored value other than 0 or 3 never triggers a write, whichever way the
                // switch is flipped.
                if ((newState && localValue.value == 0) || (!newState && localValue.value == 3)) {
                    viewModel.updateRinsingPulseFreq(newState)
                }
            }
        }
    }

    private fun bindFlushFillAllowGrey() {
        viewModel.flushfillAllowGreyLiveData.observe(viewLifecycleOwner, { flushfillAllowGrey ->
            binding.flushfillAllowGrey.isChecked = flushfillAllowGrey != null && flushfillAllowGrey.value == 1
        })

        binding.flushfillAllowGrey.setOnCheckedChangeListener { compoundButton, newState ->
            val localValue = viewModel.flushfillAllowGreyLiveData.value
            // Only update if there is a new value.
            if (localValue != null) {
                // Same rule as the overflow switch: a write happens only from 0 to on or from 1 to
                // off.
                if ((newState && localValue.value == 0) || (!newState && localValue.value == 1)) {
                    viewModel.updateFlushfillAllowGrey(newState)
                }
            }
        }
    }

    private fun bindShowFirmwareUpdate() {
        // Read once when the view is created rather than observed, so availability changing later
        // is not shown until the view is recreated.
        val firmwareUpdateAvailable = viewModel.showFirmwareUpdate()
        if (firmwareUpdateAvailable) {
            binding.firmwareUpdateButton.visibility = View.VISIBLE
            binding.dividerFirmware.visibility = View.VISIBLE
            binding.firmwareUpdateButton.setOnClickListener {
                // Navigation goes through the shared view model, here with a null argument.
                navigationViewModel.openFirmwareUpdateFragment(null)
            }
        } else {
            binding.firmwareUpdateButton.visibility = View.GONE
            binding.dividerFirmware.visibility = View.GONE
        }
    }

    private fun convertFlushWaterSmallValueToIndex(value: Int): Int {
        // Maps a flush time to its seek bar section
        return when (value) {
            // Every time not listed, including 3000, maps to section 0, which matches the 3000
            // that convertFlushWaterSmallIndexToValue returns for section 0.
            4000 -> 1
            5000 -> 2
            else -> 0
        }
    }

    private fun convertFlushWaterLargeValueToIndex(value: Int): Int {
        // Maps a flush time to its seek bar section
        return when (value) {
            // A stored 5000 reaches section 0 through the else branch, matching the 5000 that
            // convertFlushWaterLargeIndexToValue returns for section 0.
            6000 -> 1
            7000 -> 2
            else -> 0
        }
    }

    private fun convertFlushWaterSmallIndexToValue(index: Int): Int {
        // Maps a seek bar section to its flush time
        return when (index) {
            // For example, section 1 gives 4000 and section 2 gives 5000, the inverse of
            // convertFlushWaterSmallValueToIndex.
            1 -> 4000
            2 -> 5000
            else -> 3000
        }
    }

    private fun convertFlushWaterLargeIndexToValue(index: Int): Int {
        // Maps a seek bar section to its flush time
        return when (index) {
            // Section 0 here is 5000, unlike the small bar's 3000. Any index outside 0 to 2 gives
            // 3000, which convertFlushWaterLargeValueToIndex maps back to section 0.
            0 -> 5000
            1 -> 6000
            2 -> 7000
            else -> 3000
        }
    }
}
