/*
 * Shows the details of one numeric error code: its level, a description prefixed with the code in
 * brackets, and a suggested solution, all looked up through indusErrorCodes. Instances come from
 * getInstance, which stores the code in the fragment arguments. onCreateView inflates the layout,
 * then sets up the host's toolbar and fills the text views. The toolbar title shows the level
 * message, and its up arrow goes back. The host activity must be a MainActivity, or the cast in
 * bindToolbar throws.
 */
package nl.telnetro.thetford.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.bluetooth.util.indusErrorCodes
import nl.telnetro.thetford.databinding.ErrorFragmentBinding
import nl.telnetro.thetford.main.MainActivity

@Suppress("UNUSED_PARAMETER", "MemberVisibilityCanBePrivate")
class ErrorFragment : BaseFragment() {
    private lateinit var binding: ErrorFragmentBinding

    override fun getAnalyticsScreenName() = getString(R.string.ga_error_fragment)

    /**
     * Falls back to 0 when there are no arguments, and Bundle.getInt also gives 0 for a missing
     * key.
     */
    private fun getErrorCode() =
            arguments?.getInt(ERROR_CODE_KEY) ?:0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be assigned before bindErrorCode writes into its views.
        binding = ErrorFragmentBinding.inflate(inflater, container, false)
        bindToolbar()
        bindErrorCode()
        return binding.root
    }

    private fun bindToolbar() {
        // Without this, onOptionsItemSelected never receives the up-arrow press.
        setHasOptionsMenu(true)
        val activity = requireActivity() as MainActivity
        activity.mainFragmentToolbarLogo?.visibility = View.GONE
        val errorLevel = indusErrorCodes.getErrorLevel(getErrorCode())

        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
        activity.supportActionBar?.title = indusErrorCodes.getErrorLevelMessage(requireContext(), errorLevel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item is the up arrow enabled in bindToolbar, and it is routed to normal
            // back handling.
            android.R.id.home -> {
                (requireActivity() as AppCompatActivity).onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun bindErrorCode() {
        val errorCode = getErrorCode()
        val errorLevel =
                indusErrorCodes.getErrorLevel(errorCode)
        val levelMessage =
                indusErrorCodes.getErrorLevelMessage(
                        requireContext(),
                        errorLevel
                )
        // For example, code 12 becomes "[12] " followed by the looked-up text.
        val errorCodeDescription =
                "[${errorCode}] " + indusErrorCodes.getErrorCode(requireContext(), errorCode)
        val errorCodeSolution =
                indusErrorCodes.getErrorCodeSolution(requireContext(), errorCode)

        // Null lookups are shown as empty text.
        binding.levelTextView.text = levelMessage ?: ""
        binding.errorDescriptionTextView.text = errorCodeDescription
        binding.errorSolutionTextView.text = errorCodeSolution ?: ""
    }

    companion object {
        private const val ERROR_CODE_KEY = "ERROR_CODE_KEY"

        fun getInstance(errorCode: Int) =
                ErrorFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ERROR_CODE_KEY, errorCode)
                    }
                }
    }
}
