/*
 * Seeds blocked-notification rows, launches the main activity and answers the rating dialog. The
 * dialog appears only when more than five notifications were blocked. A star tap stores that a
 * rating was given and starts either the store page for a high rating or a support mail for a low
 * one. Each test keeps its scenario so tearDown can close it.
 */
package com.selritro.focusx.commons

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.selritro.focusx.database.blockNotifications.NotificationBlockReceivedCountModel
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.main.mainViewModel
import com.selritro.focusx.main.startedActivities
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Six blocked notifications give 18 minutes, that is, 3 minutes counted per blocked
     * notification.
     */
    private val ratingMessage = hasText("FocusX has blocked 6 notifications for you and saved you about 18 minutes. Would you rate us?")

    @After
    fun tearDown() = scenario.close()

    @Test
    fun highRatingIsStoredAndOpensTheStorePage() {
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Registers an activity for the store link so the view intent resolves in Robolectric's
        // package manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        launchWithBlockedNotifications(6)
        compose.waitUntil(10_000) { compose.onAllNodes(ratingMessage).fetchSemanticsNodes().isNotEmpty() }

        // Five stars counts as a high rating.
        star(5)

        compose.waitUntil(10_000) { compose.onAllNodes(ratingMessage).fetchSemanticsNodes().isEmpty() }
        // The rating-given status is stored as 1L.
        compose.waitUntil(10_000) { runBlocking { SwitchStatusValues.getRatingGivenStatus() } == 1L }
        // The last started activity is compared, so any intents started earlier do not matter.
        assertEquals(store.data, startedActivities().last().data)
    }

    @Test
    fun lowRatingIsStoredAndOffersSupportMail() {
        launchWithBlockedNotifications(6)
        compose.waitUntil(10_000) { compose.onAllNodes(ratingMessage).fetchSemanticsNodes().isNotEmpty() }

        // Two stars counts as a low rating and leads to a mail intent, so no store handler is
        // registered here.
        star(2)

        compose.waitUntil(10_000) { runBlocking { SwitchStatusValues.getRatingGivenStatus() } == 1L }
        assertEquals(Uri.parse("mailto:support@mail.example"), startedActivities().last().data)
    }

    @Test
    fun noRatingDialogUntilMoreThanFiveBlocked() {
        lateinit var main: MainActivityViewModel
        launchWithBlockedNotifications(5).onActivity { main = mainViewModel(it) }
        // Waits until the view model has read the count of 5 and finished loading. Otherwise the
        // absence check below could run before the dialog had a chance to appear.
        compose.waitUntil(10_000) { withState(main) { it.blockNotificationCount == 5 && it.isInitDataLoading is Success } }
        compose.waitForIdle()
        // The substring match catches the dialog whatever count it would show.
        assertEquals(0, compose.onAllNodes(hasText("Would you rate us?", substring = true)).fetchSemanticsNodes().size)
    }

    private fun launchWithBlockedNotifications(count: Int): ActivityScenario<MainActivity> {
        runBlocking {
            // Keys run from key0 to key(count - 1), so every row is distinct, and each one is
            // marked blocked.
            repeat(count) {
                AppDatabase.getInstance().notificationsBlockReceivedCountDao()
                    .insertNotification(NotificationBlockReceivedCountModel("key$it", isBlocked = true))
            }
        }
        // Stored for tearDown.
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    /**
     * Takes the clickable nodes inside the dialog in order and taps index value - 1. This relies
     * on the stars being the first clickables, so star(5) taps the fifth.
     */
    private fun star(value: Int) =
        compose.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[value - 1].performClick()
}
