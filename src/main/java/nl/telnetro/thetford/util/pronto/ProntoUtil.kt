package nl.telnetro.thetford.util.pronto

import android.content.Context
import android.content.Intent
import pronto.sdk.notifications.ProntoNotificationsManager
import timber.log.Timber

/**
 * Returns true only when a notification identifier was present. A clickAction alone opens the page
 * but returns false. Both extras are removed afterwards, so handling the same intent again does
 * nothing.
 */
fun handleProntoPushNotification(context: Context, intent: Intent): Boolean {
    val clickAction = intent.getStringExtra("clickAction")
    val notificationIdentifier = intent.getStringExtra("notificationIdentifier")
    Timber.e("Notification click: $clickAction identifier: $notificationIdentifier")

    if (notificationIdentifier != null) {
        // Log notification opened
        val notificationsManager = ProntoNotificationsManager()
        notificationsManager.logNotificationOpened(notificationIdentifier)
    }

    if (clickAction != null) {
        // Open the given URL in the web view activity.
        WebviewActivity.start(context, clickAction)
    }

    // Remove the handled notification extras from the intent.
    intent.removeExtra("clickAction")
    intent.removeExtra("notificationIdentifier")

    return notificationIdentifier != null
}
