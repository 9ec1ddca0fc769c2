/*
 * Drives the real notification page through Compose UI tests. Without listener access the page
 * must show the permission screen; with access it shows the settings and refuses a premium switch.
 * launchMainPastFirstStartPages returns the scenario it launched, and that scenario is kept so
 * each test closes its activity afterwards. Access is faked by granting the runtime permission on
 * the shadow application and by writing the listener's component into the secure setting Android
 * reads for enabled listeners.
 */
package com.selritro.focusx.blocknotification

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.provider.Settings
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.airbnb.mvrx.withState
import com.selritro.focusx.R
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.main.launchMainPastFirstStartPages
import com.selritro.focusx.main.mainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx

@RunWith(RobolectricTestRunner::class)
class BlockPageUiTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun string(id: Int) = appCtx.getString(id)

    /**
     * Matches against the unmerged tree so text inside clickable cards is found node by node; the
     * result is true when at least one node matches, even if several do.
     */
    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Opens the app past the first-start pages; the notification page is its first tab. */
    private fun openApp() {
        // Keeps the scenario from the returned pair so that closeApp can close it.
        scenario = compose.launchMainPastFirstStartPages().first
    }

    private var scenario: ActivityScenario<MainActivity>? = null

    // a launched activity left open keeps later tests' Compose from going idle
    @After
    fun closeApp() {
        scenario?.close()
    }

    private fun grantNotificationAccess() {
        // POST_NOTIFICATIONS is the runtime permission for posting; the secure setting holds the
        // flattened component names of the enabled listeners.
        shadowOf(appCtx as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Settings.Secure.putString(
            appCtx.contentResolver, "enabled_notification_listeners",
            ComponentName(appCtx, MyNotificationListenerService::class.java).flattenToString()
        )
    }

    /** The clickable control inside the settings card titled [title], not the card itself. */
    private fun controlOfCard(title: String) =
        hasClickAction() and hasAnyAncestor(hasClickAction() and hasAnyDescendant(hasText(title)))

    @Test
    fun withoutNotificationAccessThePermissionPageShows() {
        // the permission page polls for the grant every second, so the clock is moved by hand
        compose.mainClock.autoAdvance = false
        openApp()
        // The loop is bounded by a 15-second wall-clock deadline. Each pass moves the Compose
        // clock by 100 ms, so the one-second poll fires about every ten passes.
        val end = System.currentTimeMillis() + 15_000
        while (!shows(hasText(string(R.string.permission_notification_access)))) {
            check(System.currentTimeMillis() < end) { "permission page not shown" }
            compose.mainClock.advanceTimeBy(100)
        }
        // The page title must show as well, which confirms the whole permission page is up and not
        // just a matching string.
        assertTrue(shows(hasText(string(R.string.permission_required_page_title))))
    }

    @Test
    fun withAccessTheSettingsShowAndPremiumSettingIsRefused() {
        grantNotificationAccess()
        openApp()
        // The block switch title appears once the settings list has loaded.
        compose.waitUntil(15_000) { shows(hasText(string(R.string.block_notifications))) }
        assertFalse(shows(hasText(string(R.string.permission_required_page_title))))

        // the status bar icon eye is a premium setting
        val iconTitle = string(R.string.hide_focusx_notification_status_bar_icon_title)
        // The card may lie outside the composed part of the list, so the scrollable list is first
        // scrolled until the card is composed.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(iconTitle))
        // onNode fails if more than one node matches, which keeps the click on a single control.
        compose.onNode(controlOfCard(iconTitle), useUnmergedTree = true).performClick()
        // The refusal is seen through the premium error text.
        compose.waitUntil(5_000) { shows(hasText(string(R.string.premium_feature_error))) }
        // The stored status stays false, so the switch did not change.
        assertFalse(runBlocking { SwitchStatusValues.getFocusXStatusBarIconStatus() })
        // the purchase page opens on that feature
        scenario!!.onActivity {
            // onActivity runs on the main thread; premiumFeatureIdentifiers names the feature the
            // purchase page opens on.
            assertEquals(PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_STATUS_ICON_HIDE, withState(mainViewModel(it)) { s -> s.premiumFeatureIdentifiers })
        }
    }
}
