// Stand-in for Firebase Crashlytics (a crash-reporting service that needs the project's Firebase
// configuration): only the members the app calls. It sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /**
     * Ignored here, while the real call turns reporting on or off.
     */
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
