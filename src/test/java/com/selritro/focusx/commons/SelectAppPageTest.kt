/*
 * Installs launcher apps in Robolectric's package manager and opens the select-app page by setting
 * state on the activity's main view model. It checks that the listed apps follow package-added and
 * package-removed broadcasts. The page reads the app list when it opens, which happens after the
 * first two installs.
 */
package com.selritro.focusx.commons

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.MavericksViewModelProvider
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(InternalMavericksApi::class)
@RunWith(RobolectricTestRunner::class)
class SelectAppPageTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val packages = shadowOf(app.packageManager)

    @Test
    fun launcherAppsAreListedAndPackageBroadcastsReloadTheList() {
        install("com.example.alpha", "Alpha Notes")
        install("com.example.beta", "Beta Maps")
        // Waits for the first page so the activity's view model exists before it is fetched.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Privacy Policy")).fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread {
            // forExistingViewModel = true returns the activity's current view model instead of
            // creating a separate one the screen would not observe.
            MavericksViewModelProvider.get(
                MainActivityViewModel::class.java, MainActivityState::class.java,
                ActivityViewModelContext(compose.activity, null), forExistingViewModel = true
            ).setStateShowSelectAppPage(true)
        }
        waitFor("Alpha Notes", shown = true)
        waitFor("Beta Maps", shown = true)

        install("com.example.gamma", "Gamma Chat")
        // Installing through the shadow sends no broadcast, so the added broadcast is sent with a
        // package: URI.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gamma")))
        waitFor("Gamma Chat", shown = true)

        // The package is removed before the broadcast, so the reload no longer finds it.
        packages.removePackage("com.example.alpha")
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")))
        waitFor("Alpha Notes", shown = false)
    }

    private fun install(packageName: String, label: String) {
        packages.installPackage(PackageInfo().apply {
            this.packageName = packageName
            // nonLocalizedLabel supplies the name the page shows for the app.
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        })
        val launcher = ComponentName(packageName, "$packageName.MainActivity")
        packages.addActivityIfNotPresent(launcher)
        // The MAIN and LAUNCHER filter makes the package count as a launcher app, which is what
        // the page lists.
        packages.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * With shown = false it waits until the text has gone.
     */
    private fun waitFor(text: String, shown: Boolean) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == shown }
}
