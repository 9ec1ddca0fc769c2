package com.selritro.focusx

import android.content.pm.ProviderInfo
import androidx.startup.InitializationProvider
import com.selritro.focusx.core.FocusXApp
import com.selritro.focusx.database.core.AppDatabase

/**
 * The app as Robolectric starts it, with what the system does before Application.onCreate: a new
 * process (no database left open by an earlier test) and the App Startup provider run from the
 * manifest (splitties' appCtx, WorkManager, process lifecycle).
 */
class TestFocusXApp : FocusXApp() {
    override fun onCreate() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        InitializationProvider().attachInfo(this, ProviderInfo().apply { authority = "$packageName.androidx-startup" })
        super.onCreate()
    }
}
