package pronto.sdk.version

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import pronto.sdk.R
import pronto.sdk.data.persistence.ProntoPreferenceService
import pronto.sdk.data.repos.ProntoAppVersionRepository
import java.util.Locale

/**
 * When app versions are enabled, asks for a newer version once the first activity shows, and offers
 * it in a dialog that opens its URL. A required version can't be dismissed.
 */
internal class ProntoAppVersionManager(
    private val repository: ProntoAppVersionRepository,
    private val preferences: ProntoPreferenceService
) {
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                application.unregisterActivityLifecycleCallbacks(this)
                if (preferences.useAppVersions()) check(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

    private fun check(activity: Activity) = MainScope().launch {
        val version = repository.newAppVersion() ?: return@launch
        if (activity.isFinishing) return@launch
        val description = version.description
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.pronto_new_version, version.version))
            .setMessage(description?.get(Locale.getDefault().language) ?: description?.get("en"))
            .setCancelable(!version.required)
            .setPositiveButton(R.string.pronto_update) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.url)))
            }
            .apply { if (!version.required) setNegativeButton(R.string.pronto_later, null) }
            .show()
    }
}
