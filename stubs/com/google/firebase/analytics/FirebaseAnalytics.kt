// Stand-in for Firebase Analytics (an analytics service that needs the project's Firebase
// configuration): only the members the app calls. Events are written to the log, not sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import timber.log.Timber

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        // Written to the log only, while the real library sends events to Firebase.
        Timber.d("analytics event %s %s", name, params)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
