package com.selritro.focusx.commons

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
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
    val compose = createAndroidComposeRule<MainActivity>()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val noInternet = hasText("No internet connection. Please try again.")

    @Test
    fun losingConnectivityShowsInternetPageUntilItReturns() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Privacy Policy")).fetchSemanticsNodes().isNotEmpty() }
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

        connectivity.setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        compose.waitUntil(10_000) { compose.onAllNodes(noInternet).fetchSemanticsNodes().isNotEmpty() }

        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
            )
        )
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        compose.waitUntil(10_000) { compose.onAllNodes(noInternet).fetchSemanticsNodes().isEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Privacy Policy")).fetchSemanticsNodes().isNotEmpty() }
    }
}
