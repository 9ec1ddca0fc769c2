/*
 * Covers the main activity's tabs, profile links, premium feature pages, history pages and rating
 * flow. Tests get past the first-start pages through the shared helper and launch other activities
 * through launch. Every scenario is recorded so the After method closes it. Link checks tap an
 * item and take the one activity it started from Robolectric's queue, after the queue was cleared
 * at launch.
 */
package com.selritro.focusx.main

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.airbnb.mvrx.withState
import com.selritro.focusx.core.FocusXApp
import com.selritro.focusx.features.blockNotificationPage.activitys.FloatingHistoryActivity
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.mainActivityPage.repository.MainPageScreen
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers
import com.selritro.focusx.features.ratingPage.inAppReview.InAppReviewActivity
import com.selritro.focusx.features.transparentPage.TransparentActivity
import com.selritro.focusx.features.transparentPage.identifiers.TransparentPageOpenIdentifiers
import com.selritro.focusx.features.transparentPage.utils.TransparentPageUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainPagesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A getter, so the context is fetched on each use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<FocusXApp>()
    /**
     * Several activities can be launched in one test, and all of them are closed after it.
     */
    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @After
    fun closeActivities() = scenarios.forEach { it.close() }

    private fun <A : ComponentActivity> launch(intent: Intent): Pair<A, MainActivityViewModel> {
        lateinit var result: Pair<A, MainActivityViewModel>
        // onActivity runs synchronously, so result is set before it is returned.
        scenarios += ActivityScenario.launch<A>(intent).onActivity { result = it to mainViewModel(it) }
        return result
    }

    private fun launchMain(): Pair<MainActivity, MainActivityViewModel> {
        val (scenario, vm) = compose.launchMainPastFirstStartPages()
        scenarios += scenario
        // Drops intents started during launch so later taps read only their own.
        shadowOf(app).clearNextStartedActivities()
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        return activity to vm
    }

    private fun noText(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()

    /**
     * The back dispatcher must be called on the main thread.
     */
    private fun pressBack(activity: Activity) =
        compose.runOnUiThread { (activity as ComponentActivity).onBackPressedDispatcher.onBackPressed() }

    /** An app (a store or browser) that can open this link. */
    private fun installHandlerFor(uri: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)),
        ResolveInfo().apply {
            // The handler's activity gets a package and application info so the registered resolve
            // entry is complete.
            activityInfo = ActivityInfo().apply {
                packageName = "store"; name = "Store"; applicationInfo = ApplicationInfo().apply { packageName = "store" }
            }
        }
    )

    private fun tapAndTakeStarted(text: String): Intent? {
        // Scrolls items below the fold into view first. onNode throws if more than one scrollable
        // node exists.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
        // Null when the tap started no activity.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun bottomNavigationSwitchesTabs() {
        val (activity, vm) = launchMain()
        compose.waitForText("Premium")
        // Notification is the tab selected at start.
        assertEquals(MainPageScreen.Notification, withState(vm) { it.selectedBottomNav })
        compose.onNodeWithText("Premium").performClick()
        compose.waitForText("Lifetime Deal")
        assertEquals(MainPageScreen.Premium, withState(vm) { it.selectedBottomNav })

        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("Contact Us")
        assertTrue(noText("Lifetime Deal"))
        pressBack(activity)
        // Back from Profile returns to the Notification tab, not to Premium, which was opened
        // before it.
        compose.waitFor { withState(vm) { it.selectedBottomNav } == MainPageScreen.Notification }
        compose.waitFor { noText("Contact Us") }
    }

    @Test
    fun profileListsItemsAndLinksStartTheirIntents() {
        launchMain()
        compose.waitForText("Profile")
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("Premium Inactive")
        compose.onNodeWithText("Upgrade to unlock all features").assertExists()

        // !! fails the test if tapping started nothing.
        val mail = tapAndTakeStarted("Contact Us")!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@mail.example", mail.dataString)
        assertEquals("FocusX Support", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("https://site.example/p/terms.html", tapAndTakeStarted("Terms of Use")!!.dataString)
        assertEquals("https://site.example/p/privacy-policy.html", tapAndTakeStarted("Privacy Policy")!!.dataString)

        // Rate us: the store app when there is one, else the store's web page, else nothing.
        installHandlerFor("market://details?id=com.selritro.focusx")
        installHandlerFor("https://play.google.com/store/apps/details?id=com.selritro.nopox")
        assertEquals("market://details?id=com.selritro.focusx", tapAndTakeStarted("Check for Updates")!!.dataString)
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.selritro.nopox",
            tapAndTakeStarted("NopoX")!!.dataString
        )
        assertNull(tapAndTakeStarted("NotinX"))
    }

    @Test
    fun transparentActivityShowsEachPremiumFeaturePageAndFinishesOnClose() {
        // Each entry an intent opens from, paired with the premium feature its page should show.
        // RIGHT maps to the custom-message feature.
        mapOf(
            TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_HIDE to PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_HIDE,
            TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_CLEAN to PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CLEAN,
            TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_RIGHT to PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_CUSTOM_MESSAGE,
        ).forEach { (openFrom, feature) ->
            val (activity, vm) = launch<TransparentActivity>(TransparentPageUtils.transparentActivityIntent(openFrom))
            compose.waitForText("Get FocusX Premium")
            assertFalse(activity.isFinishing)
            // The transparent activity's view model holds the page and the feature it shows.
            withState(vm) { assertTrue(it.isShowPremiumPage); assertEquals(feature, it.premiumFeatureIdentifiers) }
            compose.clickCloseIcon()
            // Closing the premium page finishes the whole transparent activity.
            compose.waitFor { activity.isFinishing }
        }
    }

    @Test
    fun transparentAndFloatingActivitiesShowHistoryAndRatingPages() {
        for (intent in listOf(
            TransparentPageUtils.transparentActivityIntent(TransparentPageOpenIdentifiers.NOTIFICATION_HISTORY),
            Intent(app, FloatingHistoryActivity::class.java),
        )) {
            // Launched as ComponentActivity because the loop covers two activity types.
            val (history, _) = launch<ComponentActivity>(intent)
            compose.waitForText("Notifications")
            pressBack(history)
            compose.waitFor { history.isFinishing }
        }

        // With a store handler registered, the rating page stores that a rating was given and
        // starts the store link.
        installHandlerFor("market://details?id=com.selritro.focusx")
        launch<TransparentActivity>(TransparentPageUtils.transparentActivityIntent(TransparentPageOpenIdentifiers.SHOW_RATING_PAGE))
        compose.waitFor { runBlocking { SwitchStatusValues.getRatingGivenStatus() } == 1L }
        // This read drains every intent started so far, including the store link.
        assertTrue(startedActivities().any { it.dataString == "market://details?id=com.selritro.focusx" })
        // Advances the main looper's clock by 2 seconds so delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // Only the in-app review activity was started after the drain above.
        assertEquals(listOf(InAppReviewActivity::class.java.name), startedActivities().map { it.component?.className })
    }
}
