/*
 * Shows a status screen: it binds StatusViewModel LiveData (error warning, voltage, temperature,
 * serial number, software and hardware versions) to views and sends button taps to the shared
 * NavigationViewModel. onCreateView inflates the binding and registers the observers, then sets up
 * the toolbar, pull-to-refresh and the cleaning and storage buttons. Fresh data is requested
 * through forceSyncEvent on the activity-shared MainFragmentViewModel on every resume and every
 * pull-to-refresh. The warning panel is hidden for error value 0 and filled with level message,
 * code text and colour for any other value.
 */
package nl.telnetro.thetford.status

import android.graphics.Paint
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
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.databinding.StatusFragmentBinding
import nl.telnetro.thetford.bluetooth.util.indusErrorCodes
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.MainFragmentViewModel
import nl.telnetro.thetford.main.NavigationViewModel
import nl.telnetro.thetford.util.IndusErrorCodesUtil
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StatusFragment : BaseFragment() {

    private lateinit var binding: StatusFragmentBinding
    private val viewModel by viewModel<StatusViewModel>()
    /**
     * Shared through Koin with the hosting activity, so navigation and sync requests reach
     * whatever observes them there.
     */
    private val navigationViewModel by sharedViewModel<NavigationViewModel>()
    private val mainFragmentViewModel by sharedViewModel<MainFragmentViewModel>()
    private val preferences by inject<PreferenceService>()

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.ga_status_fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        binding = StatusFragmentBinding.inflate(inflater, container, false)
        // Without a lifecycle owner, data-binding expressions against viewModel would not follow
        // its LiveData updates.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        viewModel.errorWarning1.observe(viewLifecycleOwner) {
            it?.let { tltuDto ->
                updateErrorWarning(tltuDto.value)
            }
        }

        viewModel.tltuVoltage.observe(viewLifecycleOwner) {
            it?.let {
                // The raw value is divided by 1000 and shown with one decimal, e.g. 12340 becomes
                // "12.3 V".
                binding.systemStatusAccuVoltageTextView.text = "%.1f V".format(it.value.toFloat() / 1000)
            }
        }

        viewModel.tltuTemperature.observe(viewLifecycleOwner) {
            it?.let {
                // The raw value is in tenths of a degree, e.g. 215 becomes "21.5 °C".
                binding.systemStatusTemperatureTextView.text = "%.1f \u00b0C".format(it.value.toFloat() / 10)
            }
        }

        viewModel.tltuSerialNumber.observe(viewLifecycleOwner) {
            binding.systemInformationSerialNumberTextView.text = getString(R.string.status_system_serialnumber) + ": " + it?.value
        }

        viewModel.tltuSoftwareVersion.observe(viewLifecycleOwner) {
            binding.systemInformationSoftwareVersionTextView.text = getString(R.string.status_system_software_version) + ": " + it?.value
        }

        viewModel.tltuHardwareVersion.observe(viewLifecycleOwner) {
            binding.systemInformationHardwareVersionTextView.text = getString(R.string.status_system_hardware_version) + ": " + it?.value
        }

        binding.restartOnboarding.setOnClickListener {
            navigationViewModel.restartOnboarding()
        }

        bindToolbar()
        bindPullToRefresh()
        bindCleanStorage()
        return binding.root

    }

    private fun bindCleanStorage() {
        binding.cleaningMessageButton.setOnClickListener {
            navigationViewModel.openCleaning()
        }
        binding.storageMessageButton.setOnClickListener {
            navigationViewModel.openStorage()
        }
    }

    /**
     * Runs each time the screen becomes visible again, so values are refreshed after returning
     * from other screens.
     */
    override fun onResume() {
        super.onResume()

        viewModel.updateSyncOperations()
        mainFragmentViewModel.forceSyncEvent.call()
    }

    private fun bindPullToRefresh() {
        // The spinner is cleared by a one-second timer rather than by sync completion.
        binding.refresh.setOnRefreshListener {
            mainFragmentViewModel.forceSyncEvent.call()

            // Hide the refresh indicator after a fixed delay
            Handler(Looper.getMainLooper()).postDelayed({
                binding.refresh.isRefreshing = false
            }, 1000)
        }
    }


    /**
     * Requires a MainActivity host, because the cast fails otherwise. setHasOptionsMenu lets the
     * back arrow set here reach onOptionsItemSelected.
     */
    private fun bindToolbar() {
        setHasOptionsMenu(true)
        val activity = (requireActivity() as MainActivity)
        activity.mainFragmentToolbarLogo?.visibility = View.GONE
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
        activity.supportActionBar?.title = getString(R.string.status_title)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home arrow is handled here, by delegating to the activity's back press. All
        // other items go to the superclass.
        when (item.itemId) {
            android.R.id.home -> {
                (requireActivity() as AppCompatActivity).onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Any non-zero value shows the panel. The level, level colour and code text are all derived
     * from the same value, e.g. value 5 gives the description "[5] " followed by its code text.
     */
    private fun updateErrorWarning(value: Int) {
        binding.includeWarning.root.visibility = when (value) {
            0 -> {
                View.GONE
            }
            else -> {
                View.VISIBLE
            }
        }
        val errorLevel = indusErrorCodes.getErrorLevel(value)

        val errorLevelMessage = indusErrorCodes.getErrorLevelMessage(requireContext(), errorLevel)
        val errorCode = indusErrorCodes.getErrorCode(requireContext(), value)
        val errorLevelColor = IndusErrorCodesUtil.getErrorLevelColor(requireContext(), errorLevel)

        // OR-ing keeps existing paint flags, and repeating it on later updates changes nothing.
        binding.includeWarning.moreInfoButton.paintFlags = binding.includeWarning.moreInfoButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.includeWarning.title.text = errorLevelMessage
        binding.includeWarning.description.text = "[$value] $errorCode"
        binding.includeWarning.description.setTextColor(errorLevelColor)
        // The listener is replaced on each update, so it always opens detail for the latest error
        // value.
        binding.includeWarning.moreInfoButton.setOnClickListener {
            navigationViewModel.openErrorDetail(value)
        }

    }

}
