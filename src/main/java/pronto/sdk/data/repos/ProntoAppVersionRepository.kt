/*
 * Asks the backend for an app version entry that matches the installed version of the package
 * named in the stored settings. newAppVersion first calls currentVersionName. That method reads
 * the package info and pads or trims its version name to three dot-separated parts. The result is
 * then passed to the API client.
 */
package pronto.sdk.data.repos

import android.content.Context
import pronto.sdk.data.ApiClient
import pronto.sdk.data.api.version.ProntoAppVersion
import pronto.sdk.data.persistence.ProntoPreferenceService
import timber.log.Timber

internal class ProntoAppVersionRepository constructor(
    private val context: Context,
    private val apiClient: ApiClient,
    private val preferences: ProntoPreferenceService
) {

    private val tag: String = "AppRepo"

    /**
     * Returns null when no version name can be derived or when the request throws. The exception
     * is logged, not rethrown.
     */
    suspend fun newAppVersion(): ProntoAppVersion? {
        val versionName = currentVersionName()
        Timber.d("current app version name: $versionName")
        if (versionName == null) {
            return null
        }
        return try {
            apiClient.getVersion(versionName)
        } catch (e: Exception) {
            Timber.e(e, "Exception requesting new app version")
            null
        }
    }


    // Normalizes the installed version name to exactly three dot-separated parts
    private fun currentVersionName(): String? {
        // The package to inspect comes from the stored settings, so without saved settings this
        // returns null before touching the package manager.
        val packageName = preferences.prontoSettings.get()?.packageName
        Timber.d("current version name: $packageName")
        if (packageName != null) {
            val info = try {
                context.packageManager.getPackageInfo(packageName, 0)
            } catch (e: Exception) {
                Timber.e(e, "failed to get package info: $packageName")
                return null
            }
            var versionName = info.versionName!!

            val versionCount = versionName.split(".").size
            if (versionCount == 3) {
                // all good
                return versionName
            } else if (versionCount > 3) {
                // too many periods: cut at the third one
                return versionName.substring(
                    0,
                    versionName.indexOf(
                        ".",
                        versionName.indexOf(".", versionName.indexOf(".") + 1) + 1
                    )
                )
            } else if (versionCount == 0) {
                return null
            } else if (versionCount < 3) {
                // not enough periods
                val missing = 3 - versionCount
                // For "5" there are two missing parts, so ".0" is appended twice, giving "5.0.0".
                for (i in 1..missing) {
                    versionName += ".0"
                }
                return versionName
            }
        }
        return null
    }
}
