/*
 * Hosts the main screen: a toolbar, a side drawer, a bottom navigation bar and a container whose
 * content fragment is swapped through the parent fragment manager. Bottom tabs replace the
 * container and clear the back stack. Fragments requested through NavigationViewModel are pushed
 * on top under one shared back-stack name, so a tab switch pops them all at once. Observers set up
 * in onCreateView react to view-model events: navigation, opening URLs, Bluetooth state driving a
 * warning banner, device error codes raising a dialog, and forced sync. Each resume, except the
 * one after a declined dialog, checks location settings with BLE required and asks the user to
 * resolve them.
 */
package nl.telnetro.thetford.main

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.snackbar.Snackbar

import nl.telnetro.thetford.BuildConfig
import nl.telnetro.thetford.R
import nl.telnetro.thetford.additives.AdditivesFragment
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.bluetooth.util.indusErrorCodes
import nl.telnetro.thetford.dashboard.DashboardFragment
import nl.telnetro.thetford.databinding.MainFragmentBinding
import nl.telnetro.thetford.firmware.FirmwareUpdateFragment
import nl.telnetro.thetford.onboarding.DiscoverDeviceFragment
import nl.telnetro.thetford.poi.PoiFragment
import nl.telnetro.thetford.preferences.PreferencesFragment
import nl.telnetro.thetford.tanklevels.TankLevelsFragment
import nl.telnetro.thetford.util.CustomTabsHelper
import nl.telnetro.thetford.util.getWebshopUrl
import nl.telnetro.thetford.util.typefaceSpan

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

@Suppress("unused")
class MainFragment : BaseFragment() {

    companion object {
        /**
         * Every pushed entry uses this same name, so popping it inclusively removes the first such
         * entry and all above it, leaving no pushed screens on the stack.
         */
        private const val BACK_STACK_ROOT_TAG = "BACK_STACK_ROOT_TAG"
        const val MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG"
        /**
         * Matched in onActivityResult to recognise the result of the location settings resolution
         * dialog.
         */
        private const val REQUEST_LOCATION_CHECK = 2
    }
    
    /**
     * Assigned in onCreateView; onBackPressed and openDrawer read it, so they must not run before
     * the view is created.
     */
    lateinit var binding: MainFragmentBinding

    /**
     * sharedViewModel takes these from the activity's scope, so other fragments posting navigation
     * or banner events reach the same instances.
     */
    private val navigationViewModel by sharedViewModel<NavigationViewModel>()
    private val mainFragmentViewModel by sharedViewModel<MainFragmentViewModel>()
    private val mainActivityViewModel by sharedViewModel<MainActivityViewModel>()

    /**
     * The dialog now on screen, or null once it has been dismissed.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Set when the user turned down the settings dialog, so the resume that follows does not
     * show it again at once.
     */
    private var locationCheckDeclined = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding = MainFragmentBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@MainFragment
        }

        binding.bottomNavigation.setOnNavigationItemSelectedListener { item: MenuItem -> bottomNavigationItemSelected(item) }
        bindNavigationMenu()

        binding.bottomNavigation.selectedItemId = R.id.bottom_navigation_dashboard
        replaceContainerFragment(DashboardFragment())

        // For pushed screens the bottom menu group stays checkable only for AdditivesFragment and
        // TankLevelsFragment; for any other pushed screen no tab appears checked. Opening
        // DiscoverDeviceFragment also hides the banner.
        navigationViewModel.addFragmentEvent.observe(viewLifecycleOwner, {
            val canSelectBottomNavigation = it is AdditivesFragment || it is TankLevelsFragment
            if (it is DiscoverDeviceFragment) hideWarningBanner()
            binding.bottomNavigation.menu.setGroupCheckable(0, canSelectBottomNavigation, true)
            addContainerFragment(it)
        })

        // Returning to a tab turns checking back on and selects the given item id, which goes
        // through the bottom navigation selection listener.
        navigationViewModel.showMainFragment.observe(viewLifecycleOwner, {
            binding.bottomNavigation.menu.setGroupCheckable(0, true, true)
            binding.bottomNavigation.selectedItemId = it
        })

        // With no context (fragment detached) the URL is dropped.
        navigationViewModel.openBrowseUrlEvent.observe(viewLifecycleOwner, { url ->
            context?.let { CustomTabsHelper.launchUrl(it, url) }
        })

        mainActivityViewModel.blueToothStatus.observe(viewLifecycleOwner, { bleErrorState ->
            mayShowWarningBanner(bleErrorState)
        })

        // Hides the banner only when the current screen excludes it; elsewhere a shown banner
        // stays.
        mainFragmentViewModel.hideBannerEvent.observe(viewLifecycleOwner, {
            hideBannerIfExcluded()
        })

        // Reapplies the last known Bluetooth state; while that is still null nothing changes.
        mainFragmentViewModel.showBannerEvent.observe(viewLifecycleOwner, {
            mayShowWarningBanner(mainActivityViewModel.blueToothStatus.value)
        })


        navigationViewModel.openExternalUrlEvent.observe(viewLifecycleOwner, { url ->
            context?.also {
                val uri = Uri.parse(url)
                val webIntent = Intent(Intent.ACTION_VIEW, uri)
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI; the catch leaves the tap without effect.
                try {
                    startActivity(webIntent)
                } catch (e: Exception) {
                    // ignored
                }
            }
        })

        // A null wrapper or a value of 0 shows nothing; any other value opens the dialog for that
        // code.
        mainFragmentViewModel.errorWarning1.observe(viewLifecycleOwner, {
            if (it != null) {
                val errorWarning = it.value
                if (errorWarning != 0) {
                    showErrorWarningDialog(errorWarning)
                }
            }
        })

        mainFragmentViewModel.forceSyncEvent.observe(viewLifecycleOwner, {
            // Requires the host to be MainActivity; any other host makes this cast throw
            // ClassCastException.
            val mainActivity = requireActivity() as MainActivity
            mainActivity.forceSync()
        })

        (requireActivity() as MainActivity).setSupportActionBar(binding.toolbar)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Trace: the user cancels the settings dialog, onActivityResult sets the flag, the
        // following resume only clears it, and the resume after that checks again.
        if (locationCheckDeclined) locationCheckDeclined = false else enableLocation()
    }

    /**
     * Runs on every resume but the one right after the user turned the dialog down. BLE is
     * requested as part of the location settings check, so the user is asked again each time the
     * screen comes back while the settings are still off.
     */
    private fun enableLocation() {
        val locationRequest = LocationRequest()
        val builder = LocationSettingsRequest.Builder()
        builder.setNeedBle(true)
        builder.addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(requireContext())
        // Only a failure acts, and only with RESOLUTION_REQUIRED; success and other status codes
        // leave things as they are.
        client.checkLocationSettings(builder.build()).addOnFailureListener { exception ->
            if ((exception as ApiException).statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // Started through the fragment, so the result comes back to this fragment's
                    // onActivityResult with REQUEST_LOCATION_CHECK.
                    startIntentSenderForResult((exception as ResolvableApiException).resolution.intentSender, REQUEST_LOCATION_CHECK, null, 0, 0, 0, null)
                } catch (throwable: Throwable) {
                    Snackbar.make(binding.root, R.string.error_unknown, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Only a cancel changes state; RESULT_OK and other request codes do nothing, so the next
     * resume checks again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_LOCATION_CHECK -> {
                if (resultCode == Activity.RESULT_CANCELED) {
                    locationCheckDeclined = true
                    Snackbar.make(binding.root, R.string.error_unknown, Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Dashboard, locations and settings in the drawer are routed through the bottom tabs so both
     * menus stay in step; the other items are delegated to NavigationViewModel.
     */
    private fun bindNavigationMenu() {
        bindVersion()
        binding.navigation.setNavigationItemSelectedListener { item ->
            binding.drawerLayout.closeDrawers()
            item.isChecked = true
            when (item.itemId) {
                R.id.sidemenu_dashboard -> {
                    binding.bottomNavigation.selectedItemId = R.id.bottom_navigation_dashboard
                }
                R.id.sidemenu_locations -> {
                    binding.bottomNavigation.selectedItemId = R.id.bottom_navigation_poi
                }
                R.id.sidemenu_settings -> {
                    binding.bottomNavigation.selectedItemId = R.id.bottom_navigation_settings
                }
                R.id.sidemenu_status -> {
                    navigationViewModel.openStatusFragment()
                }
                R.id.sidemenu_privacy_terms -> {
                    navigationViewModel.openBrowserWithUrl("https://www.vendor-site.example/international/en-001/privacy-statement-disclaimer?style=embed")
                }
                R.id.sidemenu_link_indus -> {
                    navigationViewModel.openDiscoverDeviceFragment()
                }
                R.id.sidemenu_webshop -> {
                    val url = getWebshopUrl()
                    navigationViewModel.openBrowserWithUrl(url)
                }
                R.id.sidemenu_support -> {
                    navigationViewModel.openSupportFragment()
                }
            }
            // Returning true marks the item as selected in the drawer.
            true
        }
    }

    private fun bindVersion() {
        // getFont returns null when the font cannot be loaded, and the menu is then not built.
        val typeface = ResourcesCompat.getFont(requireContext(), R.font.calibri) ?: throw RuntimeException()
        val versionString = SpannableStringBuilder()
        val sizeSpan = RelativeSizeSpan(0.9f)
        // The builder is still empty, so this is 0 and the size span covers all text appended
        // inside typefaceSpan.
        val sizeSpanStart = versionString.length
        versionString.typefaceSpan(typeface) {
            append(getString(R.string.app_version, BuildConfig.VERSION_NAME))
        }
        versionString.setSpan(sizeSpan, sizeSpanStart, versionString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Added last, so the version shows as the final drawer entry.
        binding.navigation.menu.add(versionString)
    }

    private fun bottomNavigationItemSelected(item: MenuItem): Boolean {
        // A pushed screen may have turned checking off; selecting a tab restores it.
        binding.bottomNavigation.menu.setGroupCheckable(0, true, true)
        when (item.itemId) {
            R.id.bottom_navigation_dashboard -> {
                replaceContainerFragment(DashboardFragment())
                binding.navigation.menu.findItem(R.id.sidemenu_dashboard)?.isChecked = true
            }
            R.id.bottom_navigation_settings -> {
                replaceContainerFragment(PreferencesFragment())
                binding.navigation.menu.findItem(R.id.sidemenu_settings)?.isChecked = true
            }
            R.id.bottom_navigation_poi -> {
                replaceContainerFragment(PoiFragment())
                binding.navigation.menu.findItem(R.id.sidemenu_locations)?.isChecked = true
            }
        }

        // Returning true shows the item as selected; an unknown id still returns true but leaves
        // the container as it is.
        return true
    }

    /**
     * MainActivity can block the dialog, for example while another flow owns the screen.
     * errorDialog is kept so dismissErrorDialog can close it; a newer code replaces the open
     * dialog, and only the dialog it holds clears it on dismiss.
     */
    private fun showErrorWarningDialog(errorWarning: Int) {
        val mainActivity = activity
        // Only a MainActivity host can block the dialog; with any other host it is always shown.
        if (mainActivity is MainActivity) {
            if (mainActivity.canShowErrorWarning().not()) {
                Timber.d("prevented error dialog from showing")
                return
            }
        }

        // The title comes from the level derived from the code, the message from the code's own
        // text, empty when getErrorCode returns null.
        val errorLevel = indusErrorCodes.getErrorLevel(errorWarning)
        val errorLevelMessage = indusErrorCodes.getErrorLevelMessage(requireContext(), errorLevel)
        val errorCode = indusErrorCodes.getErrorCode(requireContext(), errorWarning) ?: ""
        errorDialog?.dismiss()
        errorDialog = AlertDialog.Builder(requireContext())
                .setTitle(errorLevelMessage)
                .setMessage(errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { if (errorDialog === it) errorDialog = null }
                .show()
    }

    /**
     * errorDialog is cleared by the dismiss listener, not here.
     */
    fun dismissErrorDialog() {
        errorDialog?.dismiss()
    }

    /**
     * Returns true without acting when there is no parent manager, or when the stack is empty and
     * the dashboard is selected. With an empty stack on another tab it switches to the dashboard;
     * with pushed screens it pops one, unless a FirmwareUpdateFragment refuses; these return
     * false.
     */
    fun onBackPressed(): Boolean {
        val fragmentManager = try {
            parentFragmentManager
        } catch (ex: IllegalStateException) {
            return true
        }

        return if (fragmentManager.backStackEntryCount == 0) {
            if (binding.bottomNavigation.selectedItemId != R.id.bottom_navigation_dashboard) {
                binding.bottomNavigation.selectedItemId = R.id.bottom_navigation_dashboard
                false
            } else {
                true
            }
        } else {
            binding.bottomNavigation.menu.setGroupCheckable(0, true, true)
            val lastFragment = fragmentManager.fragments.last()
            if (lastFragment is FirmwareUpdateFragment) {
                if (!lastFragment.canNavigateBack()) {
                    lastFragment.showCannotNavigateDialog()
                    return false
                }
            }

            // addContainerFragment hides the bar for the firmware update screen, so leaving any
            // pushed screen shows it again.
            binding.bottomNavigation.visibility = View.VISIBLE
            fragmentManager.popBackStack()
            return false
        }
    }

    /**
     * Tab switch: the new fragment is not added to the back stack, so back from a tab goes to the
     * dashboard through onBackPressed instead.
     */
    private fun replaceContainerFragment(fragment: BaseFragment) {
        val fragmentManager = try {
            // parentFragmentManager throws IllegalStateException when the fragment is not
            // attached; then nothing is replaced.
            parentFragmentManager
        } catch (ex: IllegalStateException) {
            return
        }

        // Both the pop and the commit are queued and run in order, so the pushed screens are gone
        // before the new tab fragment is placed.
        fragmentManager.popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction().replace(R.id.home_container, fragment, MAIN_FRAGMENT_TAG).commit()
    }

    private fun addContainerFragment(fragment: BaseFragment) {
        val fragmentManager = try {
            parentFragmentManager
        } catch (ex: IllegalStateException) {
            return
        }

        // The bar is hidden while FirmwareUpdateFragment is shown, so no tab can be chosen over
        // it.
        if(fragment is FirmwareUpdateFragment) {
            binding.bottomNavigation.visibility = View.GONE
        } else {
            binding.bottomNavigation.visibility = View.VISIBLE
        }

        fragmentManager.beginTransaction()
                .replace(R.id.home_container, fragment, MAIN_FRAGMENT_TAG)
                .addToBackStack(BACK_STACK_ROOT_TAG)
                .commit()
    }

    /**
     * A null state (none known yet) leaves the banner as it is.
     */
    private fun mayShowWarningBanner(bleErrorState: MainActivityViewModel.BleErrorState?) {
        when (bleErrorState) {
            MainActivityViewModel.BleErrorState.OK -> hideWarningBanner()
            MainActivityViewModel.BleErrorState.STATE_OFF -> showWarningBanner(getString(R.string.connection_error_bluetoothdisabled))
            MainActivityViewModel.BleErrorState.INDUS_CONNECTION_FAILED -> showWarningBanner(getString(R.string.connection_error))
            null -> Unit
        }
    }

    private fun showWarningBanner(bannerText: String) {
        // Checked before any change, so an excluded screen never gets the banner.
        if (doNotShowBanner()) return

        // The visibility and text set next are animated by BannerTransition within the card.
        TransitionManager.beginDelayedTransition(binding.warningCardView, BannerTransition())
        binding.warningCardView.visibility = View.VISIBLE
        binding.warningTextView.text = bannerText
    }

    private fun hideWarningBanner() {
        TransitionManager.beginDelayedTransition(binding.warningCardView, BannerTransition())
        binding.warningCardView.visibility = View.GONE
    }

    /**
     * True on the POI tab when nothing is pushed, or when the top pushed fragment is
     * DiscoverDeviceFragment or FirmwareUpdateFragment; with no parent manager it returns false
     * and the banner is allowed.
     */
    private fun doNotShowBanner(): Boolean {
        val fragmentManager = try {
            parentFragmentManager
        } catch (ex: IllegalStateException) {
            return false
        }

        return if (fragmentManager.backStackEntryCount == 0) {
            binding.bottomNavigation.selectedItemId == R.id.bottom_navigation_poi
        } else {
            when(fragmentManager.fragments.lastOrNull()) {
                is DiscoverDeviceFragment -> true
                is FirmwareUpdateFragment -> true
                else -> false
            }
        }
    }

    private fun hideBannerIfExcluded() {
        if(doNotShowBanner())
            hideWarningBanner()
    }

    /**
     * Animates the banner with a bounds change and a slide from the top, both run at the same
     * time.
     */
    class BannerTransition : TransitionSet() {

        init {
            init()
        }

        private fun init() {
            ordering = ORDERING_TOGETHER
            addTransition(ChangeBounds()).addTransition(Slide(Gravity.TOP))
        }
    }

    fun openDrawer() {
        // Opens the drawer from the start edge.
        binding.drawerLayout.openDrawer(Gravity.START)
    }

    override fun getAnalyticsScreenName() = ""
}
