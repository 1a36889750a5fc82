// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck), which is not served
// here. Only the members the app calls. A token comes from the installed provider; without one,
// or where the provider cannot attest (no Play Integrity on this machine), the task fails, as on a
// phone without attestation.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

abstract class AppCheckToken {
    abstract val token: String
    abstract val expireTimeMillis: Long
}

fun interface AppCheckProvider {
    fun getToken(): Task<AppCheckToken>
}

fun interface AppCheckProviderFactory {
    fun create(app: FirebaseApp): AppCheckProvider
}

class FirebaseAppCheck private constructor(private val app: FirebaseApp) {
    private var provider: AppCheckProvider? = null

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        provider = factory.create(app)
    }

    /**
     * Ignores forceRefresh and caches nothing, so every call asks the provider, unlike App Check.
     */
    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> =
        provider?.getToken() ?: Tasks.forException(IllegalStateException("No App Check provider installed"))

    companion object {
        private val instances = HashMap<String, FirebaseAppCheck>()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseAppCheck = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseAppCheck(app) }
        }
    }
}
