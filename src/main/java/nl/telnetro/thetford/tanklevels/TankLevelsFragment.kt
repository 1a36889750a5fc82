/*
 * Shows the fresh, grey and black tank levels and turns them into on-screen warnings.
 * bindTankLevels observes the view-model's LiveData: level updates set each tank view's fill
 * fraction, while the grey and black warnings are judged from the off-grid time values in days,
 * not from the percentages. updateFreshWaterWarning compares the fresh level with its threshold
 * and then calls updateWarningText, which rebuilds the warning list, icons and discharge button
 * from the current LiveData values. Resuming the screen or pulling to refresh fires forceSyncEvent
 * on the shared view-model, and the binding is inflated before any observer is registered.
 */
package nl.telnetro.thetford.tanklevels

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.TankLevelsFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.MainFragmentViewModel
import nl.telnetro.thetford.main.NavigationViewModel
import nl.telnetro.thetford.util.RoundedDaysFormatter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class TankLevelsFragment : BaseFragment() {

    private lateinit var binding: TankLevelsFragmentBinding
    private val viewModel: TankLevelsViewModel by viewModel()
    /**
     * These two view-models are shared with the hosting activity through Koin, so the sync and
     * navigation events fired here reach other observers of the same instances; the view-model
     * above belongs to this fragment alone.
     */
    private val mainFragmentViewModel: MainFragmentViewModel by sharedViewModel()
    private val navigationViewModel: NavigationViewModel by sharedViewModel()

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.ga_tank_levels_fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the superclass is not used; the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TankLevelsFragmentBinding.inflate(inflater, container, false)
        // bindToolbar casts the activity to MainActivity, so hosting this fragment in any other
        // activity throws ClassCastException.
        bindToolbar()
        bindTankLevels()
        bindPullToRefresh()
        binding.findDischargeLocationsButton.setOnClickListener { navigationViewModel.findDischargeLocation() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including the first display, so a sync is requested each time the
        // screen returns to the foreground.
        viewModel.updateSyncOperations()
        mainFragmentViewModel.forceSyncEvent.call()
    }

    private fun bindPullToRefresh() {
        binding.refresh.setOnRefreshListener {
            mainFragmentViewModel.forceSyncEvent.call()
            // Hide the refresh indicator after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                binding.refresh.isRefreshing = false
            }, 1000)
        }
    }

    private fun bindToolbar() {
        // Without this the fragment's onOptionsItemSelected would not receive taps on the home
        // arrow set up below.
        setHasOptionsMenu(true)
        with (requireActivity() as MainActivity) {
            mainFragmentToolbarLogo?.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
            // Inside with, a bare getString would resolve to the activity, so the fragment is
            // named explicitly.
            supportActionBar?.title = this@TankLevelsFragment.getString(R.string.tanklevels_title)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as a back press, and returning true stops further handling.
        if (item.itemId == android.R.id.home) {
            (requireActivity() as AppCompatActivity).onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindTankLevels() {
        viewModel.systemWithFreshWaterLevelUnitLiveData.observe(viewLifecycleOwner) {
            // Only a value of exactly 1 shows the fresh-water views; null or any other value hides
            // them.
            val hasFreshWaterLevelUnit = it?.value == 1
            if (hasFreshWaterLevelUnit) {
                binding.tankLevelsFresh.visibility = View.VISIBLE
                binding.tankLevelsFreshIcon.visibility = View.VISIBLE
                binding.tankLevelsFreshPercentage.visibility = View.VISIBLE
            } else {
                binding.tankLevelsFresh.visibility = View.GONE
                binding.tankLevelsFreshIcon.visibility = View.GONE
                binding.tankLevelsFreshPercentage.visibility = View.GONE
            }
            viewModel.updateSyncOperations()
        }
        viewModel.freshTankWarnLevel.observe(viewLifecycleOwner) {
            updateFreshWaterWarning()
        }
        // All three tanks are marked present unconditionally; the fresh tank's visibility is
        // handled by the flag observer above.
        binding.tankLevelsFresh.present = true
        binding.tankLevelsGrey.present = true
        binding.tankLevelsBlack.present = true
        viewModel.freshWaterLevel.observe(viewLifecycleOwner) {
            // A level of 45 becomes a 0.45 fill fraction and the label "45%"; a null level shows
            // as 0 and "0%".
            binding.tankLevelsFresh.percentage = (it?.value ?: 0).toFloat() / 100.0f
            binding.tankLevelsFreshPercentage.text = "${it?.value ?: 0}%"
            updateFreshWaterWarning()
        }
        viewModel.greyWaterLevel.observe(viewLifecycleOwner) {
            binding.tankLevelsGrey.percentage = (it?.value ?: 0).toFloat() / 100.0f
            // The grey and black percentages do not decide their warnings; updateWarningText reads
            // the off-grid day values instead.
            updateWarningText()
        }
        viewModel.blackWaterLevel.observe(viewLifecycleOwner) {
            binding.tankLevelsBlack.percentage = (it?.value ?: 0).toFloat() / 100.0f
            updateWarningText()
        }
        viewModel.offGridGreyTime.observe(viewLifecycleOwner) {
            // The emitted value must be non-null, because null throws here. This observer only
            // sets the text, so warnings based on this value are refreshed on the next level or
            // threshold update.
            binding.tankLevelsGreyDays.text = RoundedDaysFormatter.formatAsDayString(it!!, requireContext())
        }
        viewModel.offGridBlackTime.observe(viewLifecycleOwner) {
            binding.tankLevelsBlackDays.text = RoundedDaysFormatter.formatAsDayString(it!!, requireContext())
        }
    }

    private fun updateFreshWaterWarning() {
        // Nothing changes until both the level and the threshold have emitted. With a threshold of
        // 20, a level of 15 warns, but 20 does not, because the comparison is strict.
        val level = viewModel.freshWaterLevel.value?.value ?: return
        val threshold = viewModel.freshTankWarnLevel.value?.value ?: return
        // updateWarningText reads this flag back, so it has to be set before that call.
        binding.tankLevelsFresh.showWarning = level < threshold
        updateWarningText()
    }

    private fun updateWarningText() {
        // The list is rebuilt on each call, in the order grey, black, fresh.
        val notifications = mutableListOf<String>()

        // A missing value counts as 0 days, so grey shows as critical until data arrives. For
        // example, 0.9 days warns and 1.0 does not.
        val greyDays = viewModel.offGridGreyTime.value ?: 0.0f
        if (greyDays < 1f) {
            notifications.add(getString(R.string.tanks_critical_level_grey))
            binding.tankLevelsGreyIcon.setImageResource(R.drawable.ic_tank_levels_grey_full)
            binding.tankLevelsGrey.showWarning = true
        } else {
            binding.tankLevelsGreyIcon.setImageResource(R.drawable.ic_tank_levels_grey)
            binding.tankLevelsGrey.showWarning = false
        }

        val blackDays = viewModel.offGridBlackTime.value ?: 0.0f
        if (blackDays < 1f) {
            notifications.add(getString(R.string.tanks_critical_level_black))
            binding.tankLevelsBlack.showWarning = true
            binding.tankLevelsBlackIcon.setImageResource(R.drawable.ic_tank_levels_black_full)
        } else {
            binding.tankLevelsBlack.showWarning = false
            binding.tankLevelsBlackIcon.setImageResource(R.drawable.ic_tank_levels_black)
        }

        // The fresh warning is listed only when the fresh-water unit flag is 1, even if the tank
        // view's warning flag is still set.
        if (
            binding.tankLevelsFresh.showWarning &&
            viewModel.systemWithFreshWaterLevelUnitLiveData.value?.value == 1
        ) {
            notifications.add(getString(R.string.tanks_critical_level_freshwater))
            binding.tankLevelsFreshIcon.setImageResource(R.drawable.ic_tank_levels_fresh_empty)
        } else {
            binding.tankLevelsFreshIcon.setImageResource(R.drawable.ic_tank_levels_fresh)
        }

        // With no warnings, the whole warning block is hidden, including the discharge button.
        if (notifications.size == 0) {
            binding.tankLevelsWarningText.visibility = View.GONE
            binding.tankLevelsWarningTextTitleView.visibility = View.GONE
            binding.tankLevelsEmpty.visibility = View.GONE
            binding.findDischargeLocationsButton.visibility = View.GONE
        } else {
            binding.tankLevelsWarningText.visibility = View.VISIBLE
            binding.tankLevelsWarningTextTitleView.visibility = View.VISIBLE
            binding.tankLevelsEmpty.visibility = View.VISIBLE
            binding.tankLevelsWarningText.text = notifications.joinToString(separator = "\n")

            // Only grey or black warnings bring up the discharge button, so a fresh-only warning
            // leaves it hidden.
            if (binding.tankLevelsGrey.showWarning || binding.tankLevelsBlack.showWarning) {
                binding.findDischargeLocationsButton.visibility = View.VISIBLE
            } else {
                binding.findDischargeLocationsButton.visibility = View.GONE
            }

            // When several tanks warn, the fresh-empty image takes precedence over the black-full
            // one, where the fresh warning is listed.
            if (
                binding.tankLevelsFresh.showWarning &&
                viewModel.systemWithFreshWaterLevelUnitLiveData.value?.value == 1
            ) {
                binding.tankLevelsEmpty.setImageResource(R.drawable.ic_tank_levels_fresh_empty)
            } else {
                binding.tankLevelsEmpty.setImageResource(R.drawable.ic_tank_levels_black_full)
            }
        }
    }
}
