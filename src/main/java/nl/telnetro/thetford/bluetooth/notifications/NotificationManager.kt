/*
 * Posts one app notification carrying a message. It first registers the channel, then builds a
 * notification whose tap starts the app's launch activity, and posts it under a fixed id.
 */
package nl.telnetro.thetford.bluetooth.notifications

import android.app.Application
import android.app.PendingIntent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.bluetooth.R

/**
 * Shows a message about the unit (e.g. the text of a new error code) as a notification on the
 * channel C.DEFAULT_NOTIFICATIONS_CHANNEL_ID; tapping it opens the app.
 */
class NotificationManager(private val application: Application) {

    fun buildNotification(message: String) {
        val manager = NotificationManagerCompat.from(application)
        // Android 8 and later drop notifications sent to a channel that doesn't exist, so the
        // channel is registered before each post. Repeating the call for an existing channel is
        // allowed.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(
                C.DEFAULT_NOTIFICATIONS_CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            ).setName(application.getString(R.string.notification_channel_indus)).build()
        )
        val openApp = application.packageManager.getLaunchIntentForPackage(application.packageName)
        val notification = NotificationCompat.Builder(application, C.DEFAULT_NOTIFICATIONS_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(application.getString(R.string.app_name))
            .setContentText(message)
            .setContentIntent(
                PendingIntent.getActivity(application, 0, openApp, PendingIntent.FLAG_IMMUTABLE)
            )
            .setAutoCancel(true)
            .build()
        // The id is always 1, so each call replaces the notification still on screen instead of
        // adding another one.
        manager.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val NOTIFICATION_ID = 1
    }
}
