/*
 * Shows a numbered storage maintenance guide as an Epoxy list and lets the user start a cleaning
 * process from it. Once the view exists, onViewCreated sets up the toolbar, the floating button,
 * the list builder and the view-model observers, in that order. Each change to cleanProcessRunning
 * rebuilds the list, so the start button's loading state follows that LiveData. The success and
 * error events each open a one-button dialog. Moves to the cleaning screen and the browser go
 * through the shared NavigationViewModel, and back navigation goes through the host activity.
 */
package nl.telnetro.thetford.status

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import nl.telnetro.thetford.ItemMaintenanceButtonBindingModel_
import nl.telnetro.thetford.ItemMaintenanceDescriptionBindingModel_
import nl.telnetro.thetford.ItemMaintenanceHeaderBindingModel_
import nl.telnetro.thetford.ItemMaintenanceImageBindingModel_
import nl.telnetro.thetford.ItemMaintenanceLinkBindingModel_
import nl.telnetro.thetford.ItemMaintenanceTextBindingModel_
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.ItemMaintenanceLinkBinding
import nl.telnetro.thetford.databinding.StorageFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.NavigationViewModel
import nl.telnetro.thetford.util.underline
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StorageFragment : BaseFragment() {

    /**
     * Koin scopes this view model to the fragment. navigationViewModel comes from the activity's
     * scope, so it is the same instance the activity and its other fragments get.
     */
    private val viewModel: StorageViewModel by viewModel()
    private val navigationViewModel: NavigationViewModel by sharedViewModel()

    override fun getAnalyticsScreenName() = getString(R.string.ga_storage)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // This assigns the lateinit binding that every bind and observe method reads, so none of
        // them may run before onCreateView.
        binding = StorageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun bindToolbar() {
        // Without this call the fragment does not receive the home arrow in onOptionsItemSelected.
        // The cast below requires the fragment to be hosted by MainActivity, or it throws.
        setHasOptionsMenu(true)
        (requireActivity() as MainActivity).apply {
            mainFragmentToolbarLogo?.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
            supportActionBar?.title = getString(R.string.maintenance_storage_title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindToolbar()
        bindFab()
        bindController()
        observeEvents()
    }

    private fun observeEvents() {
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // even if the fragment itself remains.
        viewModel.cleanProcessErrorEvent.observe(viewLifecycleOwner) {
            AlertDialog.Builder(context)
                .setMessage(R.string.error_unknown)
                .setPositiveButton(R.string.okay) { _, _ -> }
                .show()
        }

        viewModel.cleanProcessSuccessEvent.observe(viewLifecycleOwner) {
            AlertDialog.Builder(context)
                .setMessage(R.string.maintenance_storage_success)
                .setPositiveButton(R.string.okay) { _, _ -> }
                .show()
        }

        // A change in either direction triggers a rebuild, because the withModels block reads
        // cleanProcessRunning only while it builds.
        viewModel.cleanProcessRunning.observe(viewLifecycleOwner) {
            binding.epoxyRecyclerView.requestModelBuild()
        }
    }

    private fun bindFab() {
        binding.fab.setOnClickListener {
            // The video address is read from Firebase Remote Config on each click, not when the
            // view is set up.
            val url = Firebase.remoteConfig.getString("maintenance_storage_video_url_en")
            navigationViewModel.openBrowserWithUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returning true marks the home arrow as handled. Other items fall through to the
            // superclass.
            android.R.id.home -> {
                (requireActivity() as AppCompatActivity).onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun bindController() {
        binding.epoxyRecyclerView.withModels {
            // If the fragment has no context during a build, the block returns before adding any
            // model, so that build has no rows.
            val context = context ?: return@withModels

            // Each id must stay unique and stable across rebuilds so Epoxy can match old rows to
            // new ones.
            ItemMaintenanceHeaderBindingModel_()
                .id("header")
                .headerText(context.getString(R.string.maintenance_storage_title))
                .imageIdRes(R.drawable.ic_storage)
                .addTo(this)

            ItemMaintenanceTextBindingModel_()
                .id("item_1")
                .stepNr("1")
                .stepMessage(context.getString(R.string.maintenance_storage_1))
                .addTo(this)

            // The onBind callback underlines the link text each time the row is bound. Its cast
            // assumes the row's layout generates ItemMaintenanceLinkBinding.
            ItemMaintenanceLinkBindingModel_()
                .id("item_1_link")
                .message(context.getString(R.string.maintenance_cleaning_start_button))
                .onClickListener { _ ->
                    navigationViewModel.openCleaning()
                }
                .onBind { _, dataBinding, _ ->
                    (dataBinding.dataBinding as ItemMaintenanceLinkBinding).stepMessageTextView.underline(
                        true
                    )
                }
                .addTo(this)

            ItemMaintenanceImageBindingModel_()
                .id("item_1_image")
                .imageIdRes(R.drawable.maintenance_storage)
                .addTo(this)

            ItemMaintenanceTextBindingModel_()
                .id("item_2")
                .stepNr("2")
                .stepMessage(context.getString(R.string.maintenance_storage_2))
                .addTo(this)

            ItemMaintenanceTextBindingModel_()
                .id("item_3")
                .stepNr("3")
                .stepMessage(context.getString(R.string.maintenance_storage_3))
                .addTo(this)

            ItemMaintenanceButtonBindingModel_()
                .id("item_3_button")
                .buttonText(context.getString(R.string.maintenance_storage_start_button))
                .loading(viewModel.cleanProcessRunning.value == true)
                .onClickListener { _ ->
                    viewModel.startCleaningProcess()
                }
                .addTo(this)

            ItemMaintenanceTextBindingModel_()
                .id("item_4")
                .stepNr("4")
                .stepMessage(context.getString(R.string.maintenance_storage_4))
                .addTo(this)

            ItemMaintenanceTextBindingModel_()
                .id("item_5")
                .stepNr("5")
                .stepMessage(context.getString(R.string.maintenance_storage_5))
                .addTo(this)

            ItemMaintenanceTextBindingModel_()
                .id("item_6")
                .stepNr("6")
                .stepMessage(context.getString(R.string.maintenance_storage_6))
                .addTo(this)

            // The closing description always comes after step 6 and ends the list.
            ItemMaintenanceDescriptionBindingModel_()
                .id("description")
                .descriptionMessage(context.getString(R.string.maintenance_storage_bottom))
                .addTo(this)
        }
    }

    /**
     * Declared lateinit because the view exists only from onCreateView onward. Reading it before
     * that throws.
     */
    private lateinit var binding: StorageFragmentBinding
}
