package outside

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Google Play services' fused location provider, which the phone runs inside Play
 * services and these machines lack (the real client's calls fail without it): a Robolectric shadow
 * of LocationServices whose client answers the last location with the phone's own last known GPS
 * location, which a test or the start sets (AppRun.located). Only getLastLocation() is answered.
 */
@Implements(LocationServices::class)
class FusedLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(activity: Activity) = client(activity)

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context) = client(context)

        private fun client(context: Context): FusedLocationProviderClient {
            val type = FusedLocationProviderClient::class.java
            // Every call but getLastLocation throws, even toString or hashCode, where the real
            // client answers them.
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
                check(method.name == "getLastLocation") { "the stand-in fused location client has no ${method.name}" }
                Tasks.forResult(context.getSystemService(LocationManager::class.java)!!.getLastKnownLocation(LocationManager.GPS_PROVIDER))
            } as FusedLocationProviderClient
        }
    }
}
