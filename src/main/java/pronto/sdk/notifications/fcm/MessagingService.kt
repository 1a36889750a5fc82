/*
 * Receives FCM's token and message callbacks. Each callback builds a new Pronto object and
 * delegates to it, and the static showNotification posts the system notification for a message.
 */
package pronto.sdk.notifications.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import pronto.sdk.Pronto
import pronto.sdk.ProntoSettings

/**
 * Receives FCM's new tokens and messages and hands them to Pronto.
 */
class MessagingService : FirebaseMessagingService() {

    /**
     * FCM calls this when it issues a token or replaces one.
     */
    override fun onNewToken(token: String) {
        Pronto().notificationsUpdateFcmToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Pronto().notificationsNotifyReceived(remoteMessage, this)
    }

    companion object {
        /**
         * Shows the message on the default channel. Tapping it opens the host app's launcher
         * activity with the message's data (clickAction, notificationIdentifier) as extras.
         */
        @JvmStatic
        fun showNotification(remoteMessage: RemoteMessage?, settings: ProntoSettings?, context: Context) {
            // Without a message there is nothing to show.
            val data = remoteMessage?.data ?: return
            // Falls back to this app's package when there are no settings. If that package has no
            // launcher intent, nothing is shown.
            val intent = context.packageManager.getLaunchIntentForPackage(settings?.packageName ?: context.packageName) ?: return
            // Every data entry is copied as a string extra.
            data.forEach { (key, value) -> intent.putExtra(key, value) }
            // Kotlin's hashCode of null is 0. So a message without notificationIdentifier uses id
            // 0, and a repeated identifier replaces the earlier notification and, through
            // FLAG_UPDATE_CURRENT, its intent extras.
            val id = data["notificationIdentifier"].hashCode()
            // The title and text prefer the notification payload and fall back to the data keys
            // title and body. On Android 8 and later, nothing appears unless a channel with this
            // id exists.
            val notification = NotificationCompat.Builder(context, "CHANNEL_ID_DEFAULT")
                .setSmallIcon(settings?.notificationResId ?: context.applicationInfo.icon)
                .setContentTitle(remoteMessage.notification?.title ?: data["title"])
                .setContentText(remoteMessage.notification?.body ?: data["body"])
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                .build()
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
        }
    }
}
