/*
 * Shows the dashboard: a bar chart of fresh, grey and black tank levels, the off-grid time,
 * additive levels, the active error warning and a firmware update entry. Data flows one way, from
 * DashboardViewModel LiveData observers into binding views and into three single-entry
 * BarDataSets. Those sets keep their BarEntry objects, which are changed in place before the chart
 * is invalidated. onCreateView must build the chart before it registers the tank observers,
 * because those observers use the lateinit `chart`. onResume starts a sync and a
 * firmware-availability subscription, and onPause cancels that subscription.
 */
package nl.telnetro.thetford.dashboard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import nl.telnetro.thetford.C
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.DashboardFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.MainFragment
import nl.telnetro.thetford.main.MainFragmentViewModel
import nl.telnetro.thetford.main.NavigationViewModel
import nl.telnetro.thetford.util.IndusErrorCodesUtil
import nl.telnetro.thetford.util.RoundedDaysFormatter
import nl.telnetro.thetford.util.chart.PercentageValueFormatter
import nl.telnetro.thetford.bluetooth.util.indusErrorCodes
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import rx.Subscription

class DashboardFragment : BaseFragment() {

    private lateinit var binding: DashboardFragmentBinding

    override fun getAnalyticsScreenName(): String {
            return getString(R.string.ga_dashboard_fragment)
    }

    private val viewModel: DashboardViewModel by viewModel()
    private val navigationViewModel: NavigationViewModel by sharedViewModel()
    private val mainFragmentViewModel: MainFragmentViewModel by sharedViewModel()

    private var firmwareSubscription: Subscription? = null
    /**
     * The x positions 0, 1 and 2 match the label indices in drawTankLevelChart's
     * IndexAxisValueFormatter. The entries are never replaced, only updated through setVals, so
     * the data sets always point at these same objects.
     */
    private var barEntryFreshWater = BarEntry(0F, 0F)
    private var barEntryGreyWater = BarEntry(1F, 0F)
    private var barEntryBlackWater = BarEntry(2F, 0F)

    /**
     * Each tank gets its own data set holding one entry, so each bar can take its own colour. With
     * no label, nothing meaningful would show in the legend, which is turned off anyway.
     */
    private val tankLevelFreshBarDataSet = BarDataSet(mutableListOf(barEntryFreshWater), null)
    private val tankLevelGreyBarDataSet = BarDataSet(mutableListOf(barEntryGreyWater), null)
    private val tankLevelBlackBarDataSet = BarDataSet(mutableListOf(barEntryBlackWater), null)
    private lateinit var chart: BarChart
    /**
     * Runs on the main looper so the delayed reset of the pull-to-refresh spinner can touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DashboardFragmentBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        binding.navigationViewModel = navigationViewModel
        binding.lifecycleOwner = this

        bindOffGridChart()
        // Builds the chart with default colours and without the fresh bar unless the system value
        // is already 1. This must come before the tank observers below, which call
        // chart.invalidate().
        drawTankLevelChart(false)
        bindAdditives()
        bindToolbar()

        bindFirmwareUpdate()

        // The tank events wrap their reading, so `it.value` is the raw level on the 0–100 axis
        // scale.
        viewModel.blackWaterLevelEvent.observe(viewLifecycleOwner, {
            it?.let { bindBlackWaterLevelTank(it.value) }
        })

        viewModel.greyWaterLevelEvent.observe(viewLifecycleOwner, {
            it?.let { bindGreyWaterLevelTank(it.value) }
        })

        viewModel.freshWaterLevelEvent.observe(viewLifecycleOwner, {
            // Ignores the emitted value and re-reads both the fresh level and the warn level from
            // the view model. A change to either one then redraws the bar using both current
            // values.
            it?.let { bindFreshWaterLevelTank() }
        })

        /** Redraw the fresh water tank whenever the warn level changes **/
        viewModel.freshTankWarnLevel.observe(viewLifecycleOwner, {
            it?.let { bindFreshWaterLevelTank() }
        })

        viewModel.errorWarning1.observe(viewLifecycleOwner, { data ->
            data?.let { updateErrorWarning(it.value) }
        })

        // Only the value 1 rebuilds the chart with the fresh bar. It passes refresh = true so the
        // colours already set by the bind methods are kept. Any other value leaves the chart as it
        // is.
        viewModel.systemWithFreshWaterLevelUnitLiveData.observe(viewLifecycleOwner, {
            it?.let { data ->
                if(data.value == 1) {
                    drawTankLevelChart(true)

                    viewModel.updateSyncOperations()
                }
            }
        })

        // The spinner is cleared after a fixed 1000 ms, whether or not the forced sync has
        // finished.
        binding.refresh.setOnRefreshListener {
            forceSync()

            handler.postDelayed(
                {
                    binding.refresh.isRefreshing = false
                }, 1000
            )
        }

        return binding.root
    }

    private fun bindFirmwareUpdate() {
        binding.firmwareTouchArea.setOnClickListener {
            // The firmware screen opens only while the unit is connected. Otherwise a dialog
            // explains why nothing happens.
            if(viewModel.isIndusConnected()) {
                navigationViewModel.openFirmwareUpdateFragment(null)
            }
            else {
                showFirmwareNotConnectedDialog()
            }
        }
    }

    private fun showFirmwareNotConnectedDialog() {
        // Returns without showing anything if the fragment is no longer attached to a context.
        val context = this.context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.firmware_updates_disconnected_dialog_title)
            .setMessage(R.string.firmware_updates_disconnected_dialog_message)
            .setPositiveButton(R.string.okay) { _, _ -> }
            .show()
    }

    private fun forceSync() {
        // Fires the event on the MainFragmentViewModel that Koin shares through the activity, so
        // the actual sync is handled by whatever observes that shared model.
        mainFragmentViewModel.forceSyncEvent.call()
    }

    override fun onResume() {
            super.onResume()

            viewModel.updateSyncOperations()
        forceSync()

        updateFirmwareVisibility()
    }

    private fun updateFirmwareVisibility() {
        // The subscription is kept so onPause can cancel it. Each resume creates a new one, and it
        // toggles the firmware group between VISIBLE and GONE.
        firmwareSubscription = viewModel
            .firmwareUpdateAvailable()
            .subscribe {
                binding.firmwareGroup.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
    }

    override fun onPause() {
        super.onPause()
        firmwareSubscription?.unsubscribe()
    }

    private fun bindToolbar() {
        // The cast throws if this fragment is hosted by any activity other than MainActivity.
        val mainActivity = requireActivity() as MainActivity

        setHasOptionsMenu(true)

        mainActivity.mainFragmentToolbarLogo?.visibility = View.VISIBLE

        mainActivity.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp)
                title = ""
        }
    }

    /**
     * The home (hamburger) button opens the drawer of the MainFragment found by tag. It reports
     * the item as handled even when that fragment is not found.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
            when (item.itemId) {
                    android.R.id.home -> {
                            val mainFragment = activity?.supportFragmentManager?.findFragmentByTag(MainActivity.FRAGMENT_TAG)
                            if (mainFragment is MainFragment) {
                                    mainFragment.openDrawer()
                            }

                            true
                    }
                    else -> {
                            super.onOptionsItemSelected(item)
                    }
            }

    private fun updateErrorWarning(errorNumber: Int) {
        // Error number 0 hides the warning card. The title and text lines below still run and fill
        // the hidden views.
        val hideView = errorNumber == 0

        binding.includeWarning.root.visibility = if(hideView) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val errorLevel = indusErrorCodes.getErrorLevel(errorNumber)

        val errorTitle = indusErrorCodes.getErrorLevelMessage(requireContext(), errorLevel)
        // A missing code text becomes an empty string. For example, error 12 with text "X" shows
        // "[12] X", and error 12 with no text shows "[12] ".
        val errorText = indusErrorCodes.getErrorCode(requireContext(), errorNumber)?: ""

        val errorLevelTextColor = IndusErrorCodesUtil.getErrorLevelColor(requireContext(), errorLevel)
        // The underline flag is OR-ed into the existing flags, so repeated calls leave it set
        // without changing other flags.
        binding.includeWarning.moreInfoButton
            .setPaintFlags(binding.includeWarning.moreInfoButton.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)

        binding.includeWarning.title.text = errorTitle
        binding.includeWarning.description.text = "[$errorNumber] $errorText"
        binding.includeWarning.description.setTextColor(errorLevelTextColor)

        binding.includeWarning.moreInfoButton.setOnClickListener { navigationViewModel.openErrorDetail(errorNumber) }
    }

    private fun bindBlackWaterLevelTank(value: Int) {
        // Turns the 0–100 reading into a fraction for comparison with C.WARNING_TANKS_PERCENTAGE.
        // For example, 85 becomes 0.85. The bar turns red only when the fraction is strictly above
        // the constant.
        val level = value / 100F
        // Stored as a stacked entry with a zero first segment, so the drawn bar height is the
        // reading itself.
        barEntryBlackWater.setVals(floatArrayOf(0F, value.toFloat()))

        val color = if (level > C.WARNING_TANKS_PERCENTAGE) {
            ContextCompat.getColor(requireContext(), R.color.error_red)
        } else {
            ContextCompat.getColor(requireContext(), R.color.indus_black)
        }

        tankLevelBlackBarDataSet.color = color

        chart.invalidate()
    }

    private fun bindGreyWaterLevelTank(value: Int) {
        val level = value / 100F
        barEntryGreyWater.setVals(floatArrayOf(0F, value.toFloat()))

        val color = if (level > C.WARNING_TANKS_PERCENTAGE) {
            ContextCompat.getColor(requireContext(), R.color.error_red)
        } else {
            ContextCompat.getColor(requireContext(), R.color.indus_grey)
        }

        tankLevelGreyBarDataSet.color = color

        chart.invalidate()
    }

    private fun bindFreshWaterLevelTank() {
        // Without a fresh reading the method returns early, so a warn-level change before the
        // first reading draws nothing. A missing warn level falls back to the default constant.
        val freshWaterLevel = viewModel.freshWaterLevelEvent.value?.value ?: return
        val warnLevel = viewModel.freshTankWarnLevel.value?.value ?: C.WARNING_FRESH_WATER_DEFAULT_WARN_LEVEL

        barEntryFreshWater.setVals(floatArrayOf(0F, freshWaterLevel.toFloat()))

        // Unlike grey and black, fresh water warns when low, and it compares raw values without
        // dividing by 100. With a level of 10 and a warn level of 20 the bar is red; at 20 it
        // keeps the fresh colour.
        val color = if (freshWaterLevel < warnLevel) {
            ContextCompat.getColor(requireContext(), R.color.error_red)
        } else {
            ContextCompat.getColor(requireContext(), R.color.indus_fresh)
        }

        tankLevelFreshBarDataSet.color = color

        chart.invalidate()
    }

    /**
     * Creates a new BarData from the same data sets on every call. `refresh` only decides whether
     * the bar colours are reset to their defaults.
     */
    private fun drawTankLevelChart(refresh: Boolean) {
        chart = binding.includeChart.chart

        /** The fresh water bar is only shown when the system reports a fresh water level unit. **/
        val freshWaterLevelUnit = viewModel.systemWithFreshWaterLevelUnitLiveData.value?.value ?: 0
        // A missing system value counts as 0, so the fresh bar stays hidden until the system
        // reports 1.
        val showFreshWaterLevelUnit = freshWaterLevelUnit == 1

        if (refresh.not()) {
            tankLevelFreshBarDataSet.color = ContextCompat.getColor(requireContext(), R.color.indus_fresh)
        }
        tankLevelFreshBarDataSet.setDrawValues(false)

        if (refresh.not()) {
            tankLevelGreyBarDataSet.color = ContextCompat.getColor(requireContext(), R.color.indus_grey)
        }
        tankLevelGreyBarDataSet.setDrawValues(false)

        if (refresh.not()) {
            tankLevelBlackBarDataSet.color = ContextCompat.getColor(requireContext(), R.color.indus_black)
        }
        tankLevelBlackBarDataSet.setDrawValues(false)

        val allDataSets = listOf(tankLevelFreshBarDataSet, tankLevelGreyBarDataSet, tankLevelBlackBarDataSet)
        val greyBlackOnlyDataSets = listOf(tankLevelGreyBarDataSet, tankLevelBlackBarDataSet)

        // When the fresh set is left out, the grey and black entries keep x positions 1 and 2, so
        // they still line up with their labels.
        val tankLevelBarData = BarData(if (showFreshWaterLevelUnit) allDataSets else greyBlackOnlyDataSets)

        tankLevelBarData.barWidth = 0.75f

        chart.data = tankLevelBarData
        chart.xAxis.typeface = ResourcesCompat.getFont(requireContext(), R.font.calibri)
        chart.xAxis.textSize = 14F
        chart.xAxis.textColor = ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.labelCount = if(showFreshWaterLevelUnit) {
            allDataSets.size
        } else {
            greyBlackOnlyDataSets.size
        }

        // Labels are looked up by x value: 0 is fresh, 1 is grey and 2 is black, matching the
        // BarEntry x positions.
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(
            arrayOf(
                getString(R.string.tank_fresh_water),
                getString(R.string.dashboard_tank_level_grey),
                getString(R.string.dashboard_tank_level_black)
            )
        )
        chart.axisRight.isEnabled = false

        chart.description.isEnabled = false
        chart.legend.isEnabled = false

        chart.axisLeft.typeface = ResourcesCompat.getFont(requireContext(), R.font.calibri)
        chart.axisLeft.textSize = 14F
        chart.axisLeft.textColor = ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
        chart.axisLeft.axisMinimum = 0F
        // The left axis is fixed to 0–100, which is the scale the tank readings are plotted on.
        chart.axisLeft.axisMaximum = 100F
        chart.axisLeft.valueFormatter = PercentageValueFormatter()

        chart.setExtraBottomOffset(10f)
        // The 1000 ms animation also replays when the chart is rebuilt through the refresh path.
        chart.animateXY(1000, 1000)
        chart.invalidate()
        chart.setTouchEnabled(false)
    }

    private fun bindOffGridChart() {
        viewModel.offGridTime.observe(viewLifecycleOwner, {
            // An off-grid time above 1 hides the discharge-location prompt. A time of 1 or less
            // shows the prompt and turns on the pie-chart warning. For example, 1.0 shows both and
            // 1.5 hides both.
            binding.findDischargeLocations.visibility = if (it > 1F) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The same value is formatted once and reused for both the headline and the
            // description text.
            val formattedAsDays = RoundedDaysFormatter.formatAsDayString(it, requireContext())
            binding.offGridTimeText.text = formattedAsDays
            binding.offGridBody.text = context?.getString(R.string.offgrid_description, formattedAsDays)
            binding.offGridPieChart.showWarning = (it <= 1F)
        })

        viewModel.offGridPercentage.observe(viewLifecycleOwner, {
            binding.offGridPieChart.percentage = it
        })
    }

    @SuppressLint("SetTextI18n")
    private fun bindAdditives() {
        viewModel.flushAdditives.observe(viewLifecycleOwner, {
            // The additive amount is on a 0–100 scale. It is divided by 100 for the bar fraction
            // and shown as-is in the text, so 40 gives 0.4 and "40%".
            binding.additivesFreshBar.percentage = it / 100F
            binding.additivesFreshPercentage.text = "$it%"
        })
        // When additives are present, the percentage shows and the "present" view is hidden; when
        // absent, the reverse. INVISIBLE keeps the layout space so nothing shifts.
        viewModel.flushAdditivesPresent.observe(viewLifecycleOwner, {
            binding.additivesFreshBar.present = it
            binding.additivesFreshPresent.visibility = if (it) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.additivesFreshPercentage.visibility = if (it) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        })

        // Same scaling as the fresh additive: the 0–100 amount becomes the bar fraction, and the
        // raw amount becomes the label.
        viewModel.greyAdditives.observe(viewLifecycleOwner, {
            binding.additivesGreyBar.percentage = it / 100F
            binding.additivesGreyPercentage.text = "$it%"
        })
        viewModel.greyAdditivesPresent.observe(viewLifecycleOwner, {
            binding.additivesGreyBar.present = it
            binding.additivesGreyPresent.visibility = if (it) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.additivesGreyPercentage.visibility = if (it) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        })

        // Same scaling as the fresh additive, here for the black tank.
        viewModel.blackAdditives.observe(viewLifecycleOwner, {
            binding.additivesBlackBar.percentage = it / 100F
            binding.additivesBlackPercentage.text = "$it%"
        })
        // Same present/absent swap as the fresh additive, so only one of the two views is visible
        // at a time.
        viewModel.blackAdditivesPresent.observe(viewLifecycleOwner, {
            binding.additivesBlackBar.present = it
            binding.additivesBlackPresent.visibility = if (it) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            binding.additivesBlackPercentage.visibility = if (it) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        })
    }
}
