/*
 * Gives the rest of the app one place to get the Crashlytics and Analytics singletons.
 */
package com.selritro.focusx.commons.utils.firebaseUtils

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseDataUtil {
    fun firebaseCrashlyticsInstance() = FirebaseCrashlytics.getInstance()

    fun firebaseAnalyticsInstance(context: Context) = FirebaseAnalytics.getInstance(context)
}
