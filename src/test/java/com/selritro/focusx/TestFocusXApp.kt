/*
 * Replaces the app's Application under Robolectric so that every test begins from fresh
 * singletons. It clears static instances by reflection, reruns the App Startup provider, reinjects
 * the application context, and only then hands over to FocusXApp.onCreate. The order matters: the
 * statics must be empty before the provider runs, or the provider would reuse the previous test's
 * objects, and super.onCreate must run last so it finds all of these in place.
 */
package com.selritro.focusx

import android.content.pm.ProviderInfo
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.selritro.focusx.core.FocusXApp
import com.selritro.focusx.database.core.AppDatabase
import splitties.init.injectAsAppCtx

/**
 * The app as Robolectric starts it, with what the system does before Application.onCreate: a new
 * process (no database left open by an earlier test) and the App Startup provider run from the
 * manifest (splitties' appCtx, WorkManager, process lifecycle).
 */
class TestFocusXApp : FocusXApp() {
    override fun onCreate() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        // App Startup and WorkManager keep their first instance in statics, bound to the first
        // test's application; a new process has neither.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // WorkManagerImpl returns a delegate in place of its default instance whenever one is set,
        // so the delegate is cleared as well.
        WorkManagerImpl.setDelegate(null)
        // attachInfo makes the provider run the initializers declared for this authority, as the
        // system does when it creates the provider; the authority has to match the manifest entry.
        InitializationProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.androidx-startup" })
        // App Startup keeps its initializer singleton across tests and skips splitties' appCtx the
        // second time, which would leave appCtx (and the database path) on the first test's app.
        injectAsAppCtx()
        super.onCreate()
    }
}
