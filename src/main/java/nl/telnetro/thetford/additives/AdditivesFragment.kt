/*
 * Shows the fill levels of three additives, flush, grey and black, each as a bar, a percentage
 * text and an icon, plus one shared warning panel. Each additive has a level LiveData and a
 * presence LiveData in AdditivesViewModel. A change to either one redraws only that additive's
 * row, then rebuilds the shared panel from all six values. Levels are whole percentages scaled to
 * a 0..1 fraction before they are compared with C.WARNING_ADDITIVES_PERCENTAGE. Fresh data is
 * requested through the activity-scoped MainFragmentViewModel on every resume and on pull to
 * refresh.
 */
package nl.telnetro.thetford.additives

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import nl.telnetro.thetford.C
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.AdditivesFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.MainFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Must be hosted by MainActivity, because the toolbar setup casts the host activity to it and the
 * cast fails otherwise.
 */
class AdditivesFragment : BaseFragment() {

    override fun getAnalyticsScreenName(): String =
        getString(R.string.ga_additives_fragment)

    /**
     * Assigned in onCreateView before any bind call reads it; reading it earlier throws.
     */
    private lateinit var binding: AdditivesFragmentBinding
    /**
     * Scoped to the host activity by Koin, so a forceSyncEvent raised here reaches anything else
     * observing that same instance.
     */
    private val mainFragmentViewModel: MainFragmentViewModel by sharedViewModel()
    /**
     * Scoped to this fragment; supplies the three level values and the three presence values.
     */
    private val viewModel: AdditivesViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(
            inflater,
            container,
            savedInstanceState
        )
        // Inflated without attaching, because the framework adds the returned root to the
        // container. It must exist before the bind calls below, which all read binding.
        binding = AdditivesFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        bindToolbar()
        bindAdditivesLevels()
        bindPullToRefresh()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. It calls updateSyncOperations first and then
        // fires the shared sync event.
        viewModel.updateSyncOperations()
        // update some values that might have changed
        mainFragmentViewModel.forceSyncEvent.call()
    }

    private fun bindPullToRefresh() {
        binding.refresh.setOnRefreshListener {
            mainFragmentViewModel.forceSyncEvent.call()
            // The spinner is stopped after a fixed 1000 ms whatever the sync does; nothing here
            // waits for the sync to finish.
            Handler(Looper.getMainLooper())
                .postDelayed({
                    binding.refresh.isRefreshing = false
                }, 1000)
        }
    }

    private fun bindToolbar() {
        // Needed so that onOptionsItemSelected receives the tap on the up arrow.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        (requireActivity() as MainActivity).apply {
            // Hides the logo and sets the up arrow and this screen's title on the activity's
            // shared toolbar.
            mainFragmentToolbarLogo?.visibility = View.GONE

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
            supportActionBar?.title = getString(R.string.additives_title)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow arrives as android.R.id.home and is treated as back; every other item goes
        // to the base class.
        if (item.itemId == android.R.id.home) {
            (requireActivity() as AppCompatActivity).onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun bindAdditivesLevels() {

        // A row depends on both its level and its presence, and either may change alone, so both
        // observers of a pair call the same redraw. Observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        viewModel.flushAdditives.observe(viewLifecycleOwner) {
            updateWarningFlushTextAndIcons()
        }

        viewModel.flushAdditivesPresent.observe(viewLifecycleOwner) {
            updateWarningFlushTextAndIcons()
        }

        viewModel.greyAdditives.observe(viewLifecycleOwner) {
            updateWarningGreyTextAndIcons()
        }

        viewModel.greyAdditivesPresent.observe(viewLifecycleOwner) {
            updateWarningGreyTextAndIcons()
        }

        viewModel.blackAdditives.observe(viewLifecycleOwner) {
            updateWarningBlackTextAndIcons()
        }

        viewModel.blackAdditivesPresent.observe(viewLifecycleOwner) {
            updateWarningBlackTextAndIcons()
        }
    }

    /**
     * Reads the current values rather than the observed argument, so the row is right whichever of
     * its two LiveData fired.
     */
    private fun updateWarningBlackTextAndIcons() {
        // Only an explicit false counts as absent; a null presence goes to the present branch.
        // When absent, the bar is marked not present and emptied, the text is cleared, the error
        // icon is shown and no warning is drawn.
        if (viewModel.blackAdditivesPresent.value == false) {
            binding.additivesBlackBar.present = false
            binding.additivesBlackBar.percentage = 0f
            binding.additivesTextBlackPercentages.text = ""
            binding.icAdditivesLevelBlackError.visibility = View.VISIBLE
            binding.additivesBlackBar.showWarning = false
            binding.icAdditivesLevelBlack.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_additives_black
                )
            )
        } else {
            binding.additivesBlackBar.present = true
            // A level of 35 becomes 0.35f for the bar and the threshold check, while the text
            // shows "35%". A null level is drawn and checked as 0.
            val percentage: Float = (viewModel.blackAdditives.value ?: 0) / 100f
            binding.additivesBlackBar.percentage = percentage
            binding.additivesTextBlackPercentages.text =
                "${viewModel.blackAdditives.value ?: 0}%"

            // Below the threshold the bar warns and the icon switches to its empty variant; at or
            // above it both return to normal.
            if (percentage < C.WARNING_ADDITIVES_PERCENTAGE) {
                binding.additivesBlackBar.showWarning = true
                binding.icAdditivesLevelBlack.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_additives_black_empty
                    )
                )
            } else {
                binding.additivesBlackBar.showWarning = false
                binding.icAdditivesLevelBlack.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_additives_black
                    )
                )
            }
            binding.icAdditivesLevelBlackError.visibility = View.GONE
        }

        // The shared panel depends on all three rows, so it is rebuilt after every row update.
        updateWarningText()
    }


    /**
     * Same steps as the black row, applied to the grey bar, text and icons.
     */
    private fun updateWarningGreyTextAndIcons() {


        if (viewModel.greyAdditivesPresent.value == false) {
            binding.additivesGreyBar.present = false
            binding.additivesGreyBar.percentage = 0f
            binding.additivesTextGreyPercentages.text = ""
            binding.icAdditivesLevelGreyError.visibility = View.VISIBLE
            binding.additivesGreyBar.showWarning = false
            binding.icAdditivesLevelGrey.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_additives_grey
                )
            )
        } else {
            binding.additivesGreyBar.present = true
            val percentage: Float = (viewModel.greyAdditives.value ?: 0) / 100f
            binding.additivesGreyBar.percentage = percentage
            binding.additivesTextGreyPercentages.text =
                "${viewModel.greyAdditives.value ?: 0}%"

            if (percentage < C.WARNING_ADDITIVES_PERCENTAGE) {
                binding.additivesGreyBar.showWarning = true
                binding.icAdditivesLevelGrey.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_additives_grey_empty
                    )
                )
            } else {
                binding.additivesGreyBar.showWarning = false
                binding.icAdditivesLevelGrey.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_additives_grey
                    )
                )
            }
            binding.icAdditivesLevelGreyError.visibility = View.GONE
        }

        updateWarningText()

    }

    /**
     * Same steps as the black row, for the flush additive, whose views carry Fresh in their names.
     */
    private fun updateWarningFlushTextAndIcons() {

        if (viewModel.flushAdditivesPresent.value == false) {
            binding.additivesFreshBar.present = false
            binding.additivesFreshBar.percentage = 0f
            binding.additivesTextFreshPercentages.text = ""
            binding.icAdditivesLevelFreshError.visibility = View.VISIBLE
            binding.additivesFreshBar.showWarning = false
            binding.icAdditivesLevelFresh.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_additives_flush
                )
            )
        } else {
            binding.additivesFreshBar.present = true
            val percentage: Float = (viewModel.flushAdditives.value ?: 0) / 100f
            binding.additivesFreshBar.percentage = percentage
            binding.additivesTextFreshPercentages.text =
                "${viewModel.flushAdditives.value ?: 0}%"

            if (percentage < C.WARNING_ADDITIVES_PERCENTAGE) {
                binding.additivesFreshBar.showWarning = true
                binding.icAdditivesLevelFresh.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_additives_flush_empty
                    )
                )
            } else {
                binding.additivesFreshBar.showWarning = false
                binding.icAdditivesLevelFresh.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_additives_flush
                    )
                )
            }
            binding.icAdditivesLevelFreshError.visibility = View.GONE
        }

        updateWarningText()

    }

    /**
     * Rebuilds the warning panel from all six values. Each additive adds at most one message: a
     * not-present message if its presence is false, otherwise a critical message if its fraction
     * is below C.WARNING_ADDITIVES_PERCENTAGE.
     */
    private fun updateWarningText() {

        val criticalLevelWarnings = arrayListOf<String>()
        // "empty" flags mark a low level, "missing" flags mark an additive that is not present
        var showEmptyFlush = false
        var showEmptyGrey = false
        var showEmptyBlack = false
        var showMissingFlush = false
        var showMissingGrey = false
        var showMissingBlack = false

        // Messages are collected in the order flush, grey, black, and this is the order they
        // appear in the joined text.
        if (viewModel.flushAdditivesPresent.value == false) {
            criticalLevelWarnings.add(getString(R.string.additive_flush_notpresent))
            showMissingFlush = true
        } else if (((viewModel.flushAdditives.value ?: 0) / 100f) < C.WARNING_ADDITIVES_PERCENTAGE && viewModel.flushAdditivesPresent.value != false) {
            criticalLevelWarnings.add(getString(R.string.additives_flush_critical))
            showEmptyFlush = true
        }

        if (viewModel.greyAdditivesPresent.value == false) {
            criticalLevelWarnings.add(getString(R.string.additive_grey_notpresent))
            showMissingGrey = true
        } else if (((viewModel.greyAdditives.value ?: 0) / 100f) < C.WARNING_ADDITIVES_PERCENTAGE && viewModel.greyAdditivesPresent.value != false) {
            criticalLevelWarnings.add(getString(R.string.additives_grey_critical))
            showEmptyGrey = true
        }

        if (viewModel.blackAdditivesPresent.value == false) {
            criticalLevelWarnings.add(getString(R.string.additive_black_notpresent))
            showMissingBlack = true
        } else if (((viewModel.blackAdditives.value ?: 0) / 100f) < C.WARNING_ADDITIVES_PERCENTAGE && viewModel.blackAdditivesPresent.value != false) {
            criticalLevelWarnings.add(getString(R.string.additives_black_critical))
            showEmptyBlack = true
        }

        // With no warnings the whole panel is hidden, including its icon and its error marker.
        if (criticalLevelWarnings.isEmpty()) {
            binding.additivesWarningText.visibility = View.GONE
            binding.additivesWarningTextTitleView.visibility = View.GONE
            binding.additivesEmpty.visibility = View.GONE
            binding.additivesError.visibility = View.GONE
        } else {
            binding.additivesWarningText.visibility = View.VISIBLE
            binding.additivesWarningTextTitleView.visibility = View.VISIBLE
            binding.additivesEmpty.visibility = View.VISIBLE
            // Only one icon is shown, so a low level outranks a missing additive, and among low
            // levels flush comes before black, then grey. Example: flush absent and grey low gives
            // the grey empty icon, with the error marker shown for the missing flush.
            binding.additivesEmpty.setImageResource(
                when {
                    showEmptyFlush -> R.drawable.ic_additives_flush_empty
                    showEmptyBlack -> R.drawable.ic_additives_black_empty
                    showEmptyGrey -> R.drawable.ic_additives_grey_empty
                    showMissingFlush -> R.drawable.ic_additives_flush
                    showMissingGrey -> R.drawable.ic_additives_grey
                    showMissingBlack -> R.drawable.ic_additives_black
                    else -> R.drawable.ic_additives_grey_empty
                }
            )

            // The error marker reflects any missing additive, whichever icon was chosen above.
            binding.additivesError.visibility =
                if (showMissingFlush || showMissingGrey || showMissingBlack) View.VISIBLE
                else View.GONE

            // One message per line, so warnings for flush and black give two lines with flush
            // first.
            binding.additivesWarningText.text = criticalLevelWarnings.joinToString("\n")
        }

    }
}
