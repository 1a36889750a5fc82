// Stand-in for App Check's Play Integrity provider (com.google.firebase:firebase-appcheck-
// playintegrity is not served here). Play Integrity needs Google Play on a phone; this machine has
// none, so every attestation fails and the app goes on without an App Check token.
package com.google.firebase.appcheck.playintegrity

import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.AppCheckProvider
import com.google.firebase.appcheck.AppCheckProviderFactory
import com.google.firebase.FirebaseApp

class PlayIntegrityAppCheckProviderFactory private constructor() : AppCheckProviderFactory {
    override fun create(app: FirebaseApp) = AppCheckProvider {
        Tasks.forException(IllegalStateException("Play Integrity is not available on this device"))
    }

    companion object {
        private val instance = PlayIntegrityAppCheckProviderFactory()

        @JvmStatic
        fun getInstance(): PlayIntegrityAppCheckProviderFactory = instance
    }
}
