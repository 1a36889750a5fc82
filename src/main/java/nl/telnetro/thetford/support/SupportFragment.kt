/*
 * Shows a support screen whose two buttons open either a prefilled email or a WhatsApp chat,
 * addressed to contacts read from Firebase Remote Config. Each time the screen resumes, it asks
 * the view model to refresh its support info. The serial number and five notification codes, which
 * the view model exposes as LiveData, are read only when a button is clicked, to fill in the
 * subject or message. The toolbar gets a back arrow that is routed to the activity's back
 * handling.
 */
package nl.telnetro.thetford.support

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.SupportFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SupportFragment : BaseFragment() {

    private lateinit var binding: SupportFragmentBinding
    private val viewModel by viewModel<SupportViewModel>()

    /**
     * Read lazily, on the first button click, and then cached for the life of this fragment
     * instance.
     */
    private val supportEmail by lazy { Firebase.remoteConfig.getString("support_email") }
    private val supportPhone by lazy { Firebase.remoteConfig.getString("support_phone") }

    override fun getAnalyticsScreenName(): String = getString(R.string.ga_support)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SupportFragmentBinding.inflate(inflater, container, false)

        binding.emailButton.setOnClickListener {
            sendEmail()
        }
        binding.whatsappButton.setOnClickListener {
            sendWhatsapp()
        }

        // The observers have empty bodies, so they update no UI; they only keep these LiveData
        // active while the view exists.
        viewModel.tltuSerialNumber.observe(viewLifecycleOwner, Observer { })

        viewModel.notificationCode1.observe(viewLifecycleOwner, Observer { })
        viewModel.notificationCode2.observe(viewLifecycleOwner, Observer { })
        viewModel.notificationCode3.observe(viewLifecycleOwner, Observer { })
        viewModel.notificationCode4.observe(viewLifecycleOwner, Observer { })
        viewModel.notificationCode5.observe(viewLifecycleOwner, Observer { })

        bindToolbar()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, not just the first time the screen is shown.
        viewModel.requestIndusSupportInfo()
    }

    private fun bindToolbar() {
        setHasOptionsMenu(true)

        // Assumes the host is MainActivity; any other host would throw ClassCastException here.
        val mainActivity = requireActivity() as MainActivity

        mainActivity.mainFragmentToolbarLogo?.visibility = View.GONE
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mainActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)
        mainActivity.supportActionBar?.title = getString(R.string.support_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            (requireActivity() as AppCompatActivity).onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun sendEmail() {
        val intent = Intent(Intent.ACTION_SEND)
        // The outer value is the LiveData's and the inner is the wrapper's; if either is null, the
        // subject ends as "Service request " with a trailing space.
        val tltuSerialNumber = viewModel.tltuSerialNumber.value?.value ?: ""

        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Service request $tltuSerialNumber"
        )

        try {
            // The safe call means nothing is started once the fragment is detached from its
            // activity.
            activity?.startActivity(
                Intent.createChooser(
                    intent,
                    getString(R.string.support_email_button)
                )
            )
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "failed to start mail activity")
        }
    }

    private fun sendWhatsapp() {
        var message = getString(R.string.support_whatsapp_message)
        val tltuSerialNumber = viewModel.tltuSerialNumber.value?.value ?: ""

        // Null and zero codes are dropped, so codes 12, null, 0, 7, null join to "12 / 7", and
        // all-empty codes give an empty string.
        val notificationCodes = listOf(
            viewModel.notificationCode1.value?.value,
            viewModel.notificationCode2.value?.value,
            viewModel.notificationCode3.value?.value,
            viewModel.notificationCode4.value?.value,
            viewModel.notificationCode5.value?.value
        )
            .filter { (it != null) && (it != 0) }
            .joinToString(" / ")

        // Each labelled part is appended only when it has content, so the base message is sent
        // alone when neither exists.
        if (tltuSerialNumber.isNotEmpty()) {
            message += " ${getString(R.string.support_whatsapp_message_serialnumber)} $tltuSerialNumber"
        }
        if (notificationCodes.isNotEmpty()) {
            message += " ${getString(R.string.support_whatsapp_message_notificationcode)} $notificationCodes"
        }

        // The phone number goes in the path, and appendQueryParameter encodes the message text,
        // including its spaces and slashes.
        val uriBuilder = Uri.parse("https://wa.me/$supportPhone").buildUpon()
        uriBuilder.appendQueryParameter("text", message)
        val whatsappUri = uriBuilder.build()
        Timber.d("opening uri: $whatsappUri")
        val intent = Intent(Intent.ACTION_VIEW, whatsappUri)

        try {
            // If no app can handle the link, the failure is only logged and the user sees nothing.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "failed to start mail activity")
        }
    }
}
