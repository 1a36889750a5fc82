/*
 * Shows a numbered cleaning guide as an Epoxy list and lets the user start a cleaning process from
 * it. onViewCreated sets up the toolbar, the video button, the list and the observers in that
 * order. The start button calls CleaningViewModel. Its running flag makes the list rebuild so the
 * button can show loading, and its success and error events each open a dialog. The video button
 * and the buy button send URLs to the activity-shared NavigationViewModel, which opens them in a
 * browser.
 */
package nl.telnetro.thetford.status

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import nl.telnetro.thetford.ItemMaintenanceButtonBindingModel_
import nl.telnetro.thetford.ItemMaintenanceHeaderBindingModel_
import nl.telnetro.thetford.ItemMaintenanceImageBindingModel_
import nl.telnetro.thetford.ItemMaintenanceTextBindingModel_
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.CleaningFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.NavigationViewModel
import nl.telnetro.thetford.util.getWebshopUrl
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CleaningFragment : BaseFragment() {

    /**
     * Set in onCreateView, so every method that touches it must run after inflation, as
     * onViewCreated and its observers do.
     */
    private lateinit var binding: CleaningFragmentBinding

    private val viewModel: CleaningViewModel by viewModel()

    /**
     * Koin scopes this to the activity, so browser requests reach the same instance the activity
     * uses.
     */
    private val navigationViewModel: NavigationViewModel by sharedViewModel()

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.ga_cleaning)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The super result is ignored; the returned view is always the binding root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = CleaningFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun bindToolbar() {
        // Needed so onOptionsItemSelected receives the up-arrow click configured below.
        setHasOptionsMenu(true)

        // Throws ClassCastException if the hosting activity is not MainActivity.
        val activity = (requireActivity() as MainActivity)
        activity.mainFragmentToolbarLogo?.isVisible = false
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
        activity.supportActionBar?.title =
            getString(R.string.maintenance_cleaning_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindToolbar()
        bindFab()
        // bindController must come before observeEvents, because the running observer calls
        // requestModelBuild, which builds with the callback set there.
        bindController()
        observeEvents()
    }

    private fun observeEvents() {

        // Tied to viewLifecycleOwner, so no dialog opens after the view is destroyed.
        viewModel.cleanProcessErrorEvent.observe(viewLifecycleOwner) {
            AlertDialog.Builder(context)
                .setMessage(R.string.error_unknown)
                .setPositiveButton(R.string.okay) { _, _ -> }
                .show()
        }

        viewModel.cleanProcessSuccessEvent.observe(viewLifecycleOwner) {
            AlertDialog.Builder(context)
                .setMessage(R.string.maintenance_cleaning_success)
                .setPositiveButton(R.string.okay) { _, _ -> }
                .show()
        }

        // Any change of the flag rebuilds every row. Epoxy diffs by id, so only the start button,
        // whose loading state differs, is rebound.
        viewModel.cleanProcessRunning.observe(viewLifecycleOwner) {
            binding.epoxyRecyclerView.requestModelBuild()
        }
    }

    private fun bindFab() {
        binding.fab.setOnClickListener {

            // Read on each tap, so a newly fetched config value is used without rebuilding the
            // screen. The key is fixed and does not depend on the device locale.
            val url = Firebase.remoteConfig.getString("maintenance_cleaning_video_url_en")

            navigationViewModel.openBrowserWithUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // android.R.id.home is the back arrow enabled in bindToolbar. Returning true consumes the
        // click so the superclass never sees it.
        if (item.itemId == android.R.id.home) {
            val activity = requireActivity() as AppCompatActivity
            activity.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun bindController() {

        binding.epoxyRecyclerView.withModels {

            // If the fragment is detached during a build, the list gets no models.
            val mContext = context ?: return@withModels

            val header = ItemMaintenanceHeaderBindingModel_()
            // Ids are fixed strings, so rows keep their identity across rebuilds and each id must
            // stay unique.
            header.id("header")
            header.headerText(mContext.getString(R.string.maintenance_cleaning_title))
            header.imageIdRes(R.drawable.ic_cleaning)
            add(header)

            val item1 = ItemMaintenanceTextBindingModel_()
            item1.id("item_1")
            item1.stepNr("1")
            item1.stepMessage(mContext.getString(R.string.maintenance_cleaning_1))
            add(item1)

            val item2 = ItemMaintenanceTextBindingModel_()
            item2.id("item_2")
            item2.stepNr("2")
            item2.stepMessage(mContext.getString(R.string.maintenance_cleaning_2))
            add(item2)

            val item2Image = ItemMaintenanceImageBindingModel_()
            item2Image.id("item_2_image")
            item2Image.imageIdRes(R.drawable.maintenance_storage)
            add(item2Image)

            val item3 = ItemMaintenanceTextBindingModel_()
            item3.id("item_3")
            item3.stepNr("3")
            item3.stepMessage(mContext.getString(R.string.maintenance_cleaning_3))
            add(item3)

            val item4 = ItemMaintenanceTextBindingModel_()
            item4.id("item_4")
            item4.stepNr("4")
            item4.stepMessage(mContext.getString(R.string.maintenance_cleaning_4))
            add(item4)

            val item4Button = ItemMaintenanceButtonBindingModel_()
            item4Button.id("item_4_button")
            item4Button.buttonText(mContext.getString(R.string.maintenance_cleaning_start_button))
            // Before the flag has a value, null is treated as false, so the button starts out
            // idle.
            item4Button.loading(viewModel.cleanProcessRunning.value ?: false)
            // The result is not returned here; it comes back through the events observed in
            // observeEvents.
            item4Button.onClickListener { _ ->
                viewModel.startCleaningProcess()
            }
            add(item4Button)

            val item5 = ItemMaintenanceTextBindingModel_()
            item5.id("item_5")
            item5.stepNr("5")
            item5.stepMessage(mContext.getString(R.string.maintenance_cleaning_5))
            add(item5)

            val item6 = ItemMaintenanceTextBindingModel_()
            item6.id("item_6")
            item6.stepNr("6")
            item6.stepMessage(mContext.getString(R.string.maintenance_cleaning_6))
            add(item6)

            val item7 = ItemMaintenanceTextBindingModel_()
            item7.id("item_7")
            item7.stepNr("7")
            item7.stepMessage(mContext.getString(R.string.maintenance_cleaning_7))
            add(item7)

            val item8Image = ItemMaintenanceImageBindingModel_()
            item8Image.id("item_8_image")
            item8Image.imageIdRes(R.drawable.maintenance_replace)
            add(item8Image)

            val item9Button = ItemMaintenanceButtonBindingModel_()
            // Its id breaks the item numbering, but Epoxy only needs it to be unique among the
            // rows.
            item9Button.id("item_buy_button")
            item9Button.buttonText(mContext.getString(R.string.maintenance_cleaning_buy))
            item9Button.onClickListener { _ ->

                val url = getWebshopUrl()

                navigationViewModel.openBrowserWithUrl(url)
            }
            add(item9Button)
        }
    }
}
