/*
 * Checks runtime permissions and requests them from an Activity or a Fragment. The ask methods
 * return true only when the permission is already granted. Otherwise they start a request and
 * return false, so the caller must wait for the permission-result callback with the same
 * requestCode and pass its grant results to granted(). The hasPermission methods only check and
 * never request.
 */
package nl.telnetro.thetford.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import timber.log.Timber

object PermissionUtil {

    fun ask(activity: Activity, permission: String, requestCode: Int): Boolean {
        val permissionGiven = ContextCompat.checkSelfPermission(activity, permission)
        Timber.w("Given permission: $permissionGiven")
        return if (permissionGiven != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(permission),
                requestCode
            )

            false
        } else true
    }

    /**
     * Requesting through the fragment sends the result to that fragment's callback instead of the
     * activity's.
     */
    fun ask(context: Context, fragment: Fragment, permission: String, requestCode: Int): Boolean {
        val permissionGiven = ContextCompat.checkSelfPermission(context, permission)
        Timber.w("Given permission: $permissionGiven")

        return if (permissionGiven != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(
                arrayOf(permission),
                requestCode
            )

            false
        } else true
    }

    /**
     * Only the first entry is read, which fits the single-permission requests made by ask. An
     * empty array returns false.
     */
    fun granted(grantResult: IntArray): Boolean {
        if (grantResult.isEmpty()) {
            return false
        }
        return grantResult[0] == PackageManager.PERMISSION_GRANTED
    }

    fun hasPermission(activity: Activity, permission: String): Boolean {
        val permissionGiven = ContextCompat.checkSelfPermission(activity, permission)
        Timber.w("Given permission: $permissionGiven")
        return permissionGiven == PackageManager.PERMISSION_GRANTED
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        val permissionGiven = ContextCompat.checkSelfPermission(context, permission)
        Timber.w("Given permission: $permissionGiven")
        return permissionGiven == PackageManager.PERMISSION_GRANTED
    }
}
