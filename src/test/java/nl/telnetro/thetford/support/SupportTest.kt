/*
 * Checks the two contact routes on the support screen. The e-mail button starts an intent that
 * wraps the mail intent under EXTRA_INTENT, with the support address and the unit's serial in the
 * subject. The WhatsApp button starts a link whose text names the serial and the nonzero
 * notification codes. Both tests set the unit's readings first and then reach the screen through
 * onboarding and the drawer's Support entry.
 */
package nl.telnetro.thetford.support

import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J9: support by e-mail and WhatsApp, with the unit's serial number and notification codes. */
@RunWith(AndroidJUnit4::class)
class SupportTest : AppRun() {
    private fun support() {
        onboarded()
        up()
        tap("Support")
    }

    private fun whatsappText(): String? {
        tap("whatsapp_button")
        // Robolectric records started activities instead of launching them, so the next one is the
        // link the button opened.
        val url = shadowOf(activity).nextStartedActivity.data!!
        // The link is compared without its query, so the message text can be checked on its own.
        assertEquals("https://wa.me/31200000000", url.buildUpon().clearQuery().build().toString())
        return url.getQueryParameter("text")
    }

    @Test
    fun theEmailHasTheSerialInItsSubjectAndWhatsappTheSerialAndTheNonZeroCodes() {
        unit.table[IndusInfoGet.ERROR_WARNING_3.makeOperationParameter()] = "5010200"
        support()
        tap("email_button")
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("support@company.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Service request TLTU2304170042", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        // The WhatsApp text is read after the e-mail checks, from the next started activity.
        assertEquals("Hello, I need help with my Indus unit. Serial number: TLTU2304170042 Notification codes: 5010200", whatsappText())
    }

    @Test
    fun whatsappLeavesOutAnUnknownSerialAndZeroCodes() {
        // An empty serial counts as unknown, and with no codes set the message keeps only its
        // greeting.
        unit.table[SystemInfoGet.TLTU_SERIALNB.makeOperationParameter()] = ""
        support()
        assertEquals("Hello, I need help with my Indus unit.", whatsappText())
    }
}
