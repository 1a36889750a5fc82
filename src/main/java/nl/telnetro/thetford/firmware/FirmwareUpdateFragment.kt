/*
 * Runs the firmware update screen, which walks the user through a list of module updates and
 * redraws its buttons and progress views from the view model's current step. In onResume the
 * fragment either hands the updates passed in its arguments to the view model or asks it to check
 * for updates. Each firmwareListChanged event then calls updateStatus, which reads the current
 * (model, status) pair and redraws the screen in updateProgress. A separate observer drives the
 * upload bar, and error events open a dialog. The screen stays on between onResume and onPause,
 * and leaving through the up button is allowed only when canNavigateAway agrees.
 */
package nl.telnetro.thetford.firmware

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.data.firmware.FirmwareModel
import nl.telnetro.thetford.databinding.FirmwareUpdateFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class FirmwareUpdateFragment : BaseFragment() {
    private val viewModel: FirmwareUpdateViewModel by viewModel()
    /**
     * Read lazily from the fragment arguments, so it is null when the fragment was not built
     * through getInstance. In that case onResume falls back to checkForUpdate.
     */
    private val args: FirmwareUpdateFragmentArgs? by lazy {
        arguments?.getParcelable(ARGS_KEY)
    }
    /**
     * Set in onCreateView. Every observer below is tied to viewLifecycleOwner, so their callbacks
     * only run while this binding refers to a live view.
     */
    private lateinit var binding: FirmwareUpdateFragmentBinding

    override fun getAnalyticsScreenName(): String = getString(R.string.ga_firmware)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FirmwareUpdateFragmentBinding.inflate(inflater, container, false)
        // The observers are registered before the view is returned. updateStatus can therefore run
        // as soon as the view model reports the list.
        bindObserver()
        bindToolbar()

        // The observed value is treated as a fraction of the upload. For example, 0.456 becomes
        // 45.6 and rounds to 46. Values outside the range are clamped, so 1.2 gives 100 and a
        // negative value gives 0.
        viewModel.uploadProgressFlow.observe(viewLifecycleOwner) { uploadProgress ->
            binding.uploadProgress.progress = (uploadProgress * 100f).roundToInt().coerceIn(0,100)
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStopFirmwareScreen in onStop, so the view model is told exactly when the
        // screen becomes visible and hidden.
        viewModel.onStartFirmwareScreen()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStopFirmwareScreen()
    }

    private fun bindObserver() {
        viewModel.firmwareListChanged.observe(viewLifecycleOwner) {
            updateStatus()
        }
        // Each error event opens its own dialog, whose text comes from the same mapping used for
        // the inline error line.
        viewModel.showErrorEvent.observe(viewLifecycleOwner) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.error_title)
                .setMessage(errorMessage(it))
                .setPositiveButton(R.string.close, null)
                .show()
        }
    }

    /**
     * Both install timeouts and failed upgrades map to the installation-failed text. A null
     * exception, or any type not listed here, gets the generic unknown text.
     */
    private fun errorMessage(e: Exception?): String {
        return when (e) {
            is BleConnectionException -> {
                getString(R.string.firmware_update_step_error_not_connected)
            }
            is UploadTimeOutException -> {
                getString(R.string.firmware_update_step_error_upload_failed)
            }
            is InstallTimeOutException -> {
                getString(R.string.firmware_update_step_error_installation_failed)
            }
            is UpgradeFailedException -> {
                getString(R.string.firmware_update_step_error_installation_failed)
            }
            else -> getString(R.string.firmware_update_step_error_unknown)
        }
    }

    /**
     * Hides the loading indicator that onResume shows, so the first list change ends the loading
     * state. The click listeners are set again on every change, and each new listener replaces the
     * previous one.
     */
    private fun updateStatus() {
        binding.loadingIndicator.visibility = View.GONE
        val currentStep = viewModel.currentStep()
        // A null step pair sends two nulls to updateProgress, which then draws the null-status
        // branch.
        updateProgress(currentStep?.second, currentStep?.first)
        binding.startButton.setOnClickListener {
            viewModel.startFirmwareUpdate()
        }
        binding.cancelButton.setOnClickListener {
            // The flag is set before the dialog opens and cleared in its dismiss listener. It
            // stays true exactly while the abort dialog is on screen.
            viewModel.isShowingAbortDialog = true
            showAbortDialog()
        }
        binding.finishedButton.setOnClickListener {
            (requireActivity() as AppCompatActivity).onBackPressed()
        }
    }

    private fun showAbortDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.firmware_updates_abort_dialog_title)
            .setMessage(R.string.firmware_updates_abort_dialog_message)
            .setPositiveButton(R.string.confirm_abort) { _, _ ->
                viewModel.abortInstall()
            }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener {
                // Runs after either button closes the dialog, and also on any other dismissal, so
                // the flag never stays stuck at true.
                viewModel.isShowingAbortDialog = false
            }
            .show()
    }

    /**
     * Every branch sets the visibility and enabled state of the same group of views, because they
     * are shared across all states. A view added to the layout needs a setting in each branch, or
     * it keeps whatever the previous state left.
     */
    private fun updateProgress(status: UpdateStatus?, firmwareModel: FirmwareModel?) {
        // The arguments are the number of completed steps and the total size of the update list,
        // so the counter reflects progress across all modules.
        binding.updateModuleStatus.text = getString(
            R.string.firmware_updates_status,
            viewModel.nrCompletedSteps(),
            viewModel.firmwareUpdateList.size
        )
        binding.updateVersionStatus.text = if (firmwareModel != null) {
            firmwareUpdateText(firmwareModel)
        } else {
            ""
        }

        when (status) {
            UpdateStatus.WAITING -> {
                binding.updateModuleStatus.visibility = View.VISIBLE
                binding.updateVersionStatus.visibility = View.VISIBLE

                // The small progress value tracks the phase: 0 for waiting, downloading, error and
                // null, 1 for uploading, 2 for installing and 3 for complete.
                binding.firmwareSmallProgress.setProgress(0f)

                binding.installProgress.visibility = View.INVISIBLE
                binding.installProgressProgress.visibility = View.INVISIBLE

                // The percentage upload bar is visible only in the UPLOADING branch. The upload
                // observer keeps updating it even while it is hidden.
                binding.uploadProgress.visibility = View.INVISIBLE

                binding.cancelButton.visibility = View.INVISIBLE

                binding.startButton.visibility = View.VISIBLE
                binding.startButton.isEnabled = true

                binding.finishedButton.isEnabled = false
                binding.finishedButton.visibility = View.INVISIBLE
            }

            UpdateStatus.DOWNLOADING -> {
                binding.updateModuleStatus.visibility = View.VISIBLE
                binding.updateVersionStatus.visibility = View.VISIBLE

                binding.firmwareSmallProgress.setProgress(0f)

                binding.installProgress.visibility = View.VISIBLE
                binding.installProgress.text =
                    getString(R.string.firmware_update_step_downloading)
                binding.installProgress.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
                )
                binding.installProgressProgress.visibility = View.VISIBLE

                binding.uploadProgress.visibility = View.INVISIBLE

                binding.cancelButton.isEnabled = true
                binding.cancelButton.visibility = View.VISIBLE

                binding.startButton.isEnabled = false
                binding.startButton.visibility = View.INVISIBLE

                binding.finishedButton.isEnabled = false
                binding.finishedButton.visibility = View.INVISIBLE

                // Scrolls to the bottom only when downloading begins, so the status line and the
                // cancel button come into view.
                binding.mainScrollView.fullScroll(View.FOCUS_DOWN)
            }

            UpdateStatus.UPLOADING -> {
                binding.updateModuleStatus.visibility = View.VISIBLE
                binding.updateVersionStatus.visibility = View.VISIBLE

                binding.firmwareSmallProgress.setProgress(1f)

                binding.installProgress.visibility = View.VISIBLE
                binding.installProgress.text =
                    getString(R.string.firmware_update_step_uploading)
                binding.installProgress.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
                )
                binding.installProgressProgress.visibility = View.VISIBLE

                binding.uploadProgress.visibility = View.VISIBLE

                binding.cancelButton.isEnabled = true
                binding.cancelButton.visibility = View.VISIBLE
                binding.startButton.isEnabled = false
                binding.startButton.visibility = View.INVISIBLE

                binding.finishedButton.isEnabled = false
                binding.finishedButton.visibility = View.INVISIBLE
            }

            UpdateStatus.INSTALLING -> {
                binding.updateModuleStatus.visibility = View.VISIBLE
                binding.updateVersionStatus.visibility = View.VISIBLE

                binding.firmwareSmallProgress.setProgress(2f)

                binding.installProgress.visibility = View.VISIBLE
                binding.installProgress.text =
                    getString(R.string.firmware_update_step_installing)
                binding.installProgress.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
                )
                binding.installProgressProgress.visibility = View.VISIBLE

                binding.uploadProgress.visibility = View.INVISIBLE

                // Cancel stays visible but is disabled during installation, so the install phase
                // cannot be aborted from this screen.
                binding.cancelButton.isEnabled = false
                binding.cancelButton.visibility = View.VISIBLE
                binding.startButton.isEnabled = false
                binding.startButton.visibility = View.INVISIBLE

                binding.finishedButton.isEnabled = false
                binding.finishedButton.visibility = View.INVISIBLE
            }

            UpdateStatus.COMPLETE -> {
                binding.updateModuleStatus.visibility = View.VISIBLE
                binding.updateVersionStatus.visibility = View.VISIBLE

                binding.firmwareSmallProgress.setProgress(3f)

                binding.installProgress.visibility = View.VISIBLE
                binding.installProgress.text =
                    getString(R.string.firmware_update_step_completed)
                binding.installProgress.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.primaryTextColor)
                )
                binding.installProgressProgress.visibility = View.GONE

                binding.uploadProgress.visibility = View.INVISIBLE

                binding.cancelButton.isEnabled = false
                binding.cancelButton.visibility = View.INVISIBLE
                // After a module completes, start is offered again only if moreUpdatesAvailable is
                // true, which lets the user move on to the next update.
                binding.startButton.isEnabled = viewModel.moreUpdatesAvailable()
                binding.startButton.visibility =
                    if (viewModel.moreUpdatesAvailable()) View.VISIBLE else View.INVISIBLE

                binding.finishedButton.isEnabled = true
                binding.finishedButton.visibility = View.VISIBLE
            }

            UpdateStatus.ERROR -> {
                binding.updateModuleStatus.visibility = View.VISIBLE
                binding.updateVersionStatus.visibility = View.VISIBLE

                binding.firmwareSmallProgress.setProgress(0f)

                binding.installProgress.visibility = View.VISIBLE
                binding.installProgress.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.red)
                )
                // The inline error uses the exception stored on the view model, mapped through the
                // same errorMessage as the dialog. Start is re-enabled in this branch so the user
                // can retry.
                binding.installProgress.text = errorMessage(viewModel.errorException)
                binding.installProgressProgress.visibility = View.GONE

                binding.uploadProgress.visibility = View.INVISIBLE

                binding.cancelButton.isEnabled = false
                binding.cancelButton.visibility = View.INVISIBLE
                binding.startButton.isEnabled = true
                binding.startButton.visibility = View.VISIBLE

                binding.finishedButton.isEnabled = false
                binding.finishedButton.visibility = View.INVISIBLE
            }

            // Reached when no current step exists. The counters are hidden, a generic error is
            // shown, and every button is hidden.
            null -> {
                binding.updateModuleStatus.visibility = View.INVISIBLE
                binding.updateVersionStatus.visibility = View.INVISIBLE

                binding.firmwareSmallProgress.setProgress(0f)

                binding.installProgress.visibility = View.VISIBLE
                binding.installProgress.text = getString(R.string.error_unknown)
                binding.installProgress.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.red)
                )
                binding.installProgressProgress.visibility = View.INVISIBLE

                binding.uploadProgress.visibility = View.INVISIBLE

                binding.cancelButton.isEnabled = false
                binding.cancelButton.visibility = View.INVISIBLE
                binding.startButton.isEnabled = false
                binding.startButton.visibility = View.INVISIBLE

                binding.finishedButton.isEnabled = false
                binding.finishedButton.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs on every resume, so returning to the screen again calls setFirmwareUpdate or
     * checkForUpdate. A missing or empty update list triggers a fresh check.
     */
    override fun onResume() {
        super.onResume()
        val updates = args?.updates

        binding.loadingIndicator.visibility = View.VISIBLE

        if (updates.isNullOrEmpty()) {
            viewModel.checkForUpdate()
        } else {
            viewModel.setFirmwareUpdate(updates)
        }

        // Keep screen on
        requireActivity().window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    /**
     * Clears the keep-screen-on flag that onResume adds, so the flag applies only while this
     * screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().window.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    /**
     * setHasOptionsMenu is needed for onOptionsItemSelected to receive the home/up item. The cast
     * assumes the host is MainActivity and throws otherwise.
     */
    private fun bindToolbar() {
        setHasOptionsMenu(true)
        (requireActivity() as MainActivity).run {
            mainFragmentToolbarLogo?.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
            supportActionBar?.title = getString(R.string.firmware_updates_title)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up press is consumed whether or not navigation is allowed. When it is blocked, the
        // user sees an explanatory dialog instead.
        if (item.itemId == android.R.id.home) {
            if (viewModel.canNavigateAway()) {
                (requireActivity() as AppCompatActivity).onBackPressed()
            } else {
                showCannotNavigateDialog()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Exposed so the host activity can apply the same rule to the system back button that the up
     * button uses here.
     */
    fun canNavigateBack() = viewModel.canNavigateAway()

    fun showCannotNavigateDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.firmware_updates_leave_screen_dialog_message)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    /**
     * The module name and semanticVersion are the two format arguments. The when is used as a
     * value, so it must cover every FirmwareModule, and a new module needs a string added here.
     */
    private fun firmwareUpdateText(
        firmwareModel: FirmwareModel
    ): String {
        return getString(
            R.string.firmware_updating_explanatory,
            when (firmwareModel.module) {
                FirmwareModule.TLTU -> getString(R.string.module_tltu)
                FirmwareModule.TNKU -> getString(R.string.module_tnku)
                FirmwareModule.CRTU -> getString(R.string.module_crtu)
                FirmwareModule.BTLE -> getString(R.string.module_btle)
                FirmwareModule.FWLU -> getString(R.string.module_fwlu)
            },
            firmwareModel.semanticVersion
        )
    }

    companion object {
        private const val ARGS_KEY = "args"
        /**
         * The args are stored in the arguments bundle under ARGS_KEY, so they survive the fragment
         * being recreated and are what the lazy args property reads back.
         */
        fun getInstance(args: FirmwareUpdateFragmentArgs): FirmwareUpdateFragment =
            FirmwareUpdateFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_KEY, args)
                }
            }
    }
}
