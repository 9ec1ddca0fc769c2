/*
 * Launches the main activity with no active network and checks that the offline message appears.
 * It then changes Robolectric's connectivity state and sends the connectivity broadcast, showing
 * that the page follows connectivity in both directions. NetworkInfo and CONNECTIVITY_ACTION are
 * deprecated, hence the suppression.
 */
package com.selritro.focusx.commons

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.selritro.focusx.features.mainActivityPage.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class InternetPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val noInternet = hasText("No internet connection. Please try again.")

    @Test
    fun startedOfflineTheInternetPageShowsUntilConnectivityReturnsAndAgainWhenLost() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Must come before the launch so the activity's first check finds no network.
        connectivity.setActiveNetworkInfo(null)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) { compose.onAllNodes(noInternet).fetchSemanticsNodes().isNotEmpty() }

            // A connected Wi-Fi network. The two middle arguments are the type and subtype, and
            // true marks it as available.
            connectivity.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
                )
            )
            // Changing the shadow sends no broadcast of its own, so the test sends the action
            // itself.
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            compose.waitUntil(10_000) { compose.onAllNodes(noInternet).fetchSemanticsNodes().isEmpty() }
            // The usual first page, recognised by its Privacy Policy text, replaces the offline
            // message.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Privacy Policy")).fetchSemanticsNodes().isNotEmpty() }

            connectivity.setActiveNetworkInfo(null)
            // Dropping the network again must bring the offline message back.
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            compose.waitUntil(10_000) { compose.onAllNodes(noInternet).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
