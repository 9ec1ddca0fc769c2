/*
 * Posts the app's own notifications, then checks where their taps and buttons lead. Activity
 * PendingIntents are read for the class they target. Service PendingIntents are unpacked and
 * delivered to NotificationActionService by hand. Started activities are read from Robolectric's
 * record instead of being launched, except the review page, which one test launches to check that
 * a tap closes it. Teardown destroys the service if a test created it, resets the main activity's
 * default open action and clears purchases, because both are held outside the test instance.
 */
package com.selritro.focusx.system

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import com.selritro.focusx.R
import com.selritro.focusx.blocknotification.forgetPurchases
import com.selritro.focusx.blocknotification.notification
import com.selritro.focusx.blocknotification.waitUntil
import com.selritro.focusx.commons.utils.workManager.AppDataCheckWorker
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService.Companion.Actions
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationDisplayUtils
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.premiumPage.PremiumAnywhereActivity
import com.selritro.focusx.features.ratingPage.inAppReview.InAppReviewActivity
import com.selritro.focusx.features.transparentPage.TransparentActivity
import com.selritro.focusx.features.transparentPage.identifiers.TransparentPageOpenIdentifiers
import com.selritro.focusx.main.startedActivities
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.bundle.withExtras
import java.util.concurrent.TimeUnit

/** The app's own notifications and what their taps and buttons do through NotificationActionService. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {
    /**
     * An empty rule, because the one compose screen here is launched through ActivityScenario.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Lazy, so the service is built and created only in tests that fire an action.
     */
    private val service = lazy { Robolectric.buildService(NotificationActionService::class.java).create() }
    /**
     * Increased before each delivery, so every startCommand carries a new start id.
     */
    private var startId = 0
    /**
     * Ids of the hide-sticky promotion and the rating notification, read with shown.
     */
    private val promotionId = -93885205
    private val ratingId = -1107177510

    @After
    fun tearDown() {
        // isInitialized stops teardown from creating a service only to destroy it.
        if (service.isInitialized()) service.value.destroy()
        // The block-count action sets this static field, so it is reset for the tests after this
        // one.
        MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.NONE
        forgetPurchases()
    }

    /** Delivers an intent as the system does for a service PendingIntent; they are handled in turn. */
    private fun fire(intent: Intent) = service.value.withIntent(intent).startCommand(0, ++startId)

    private fun fire(action: String) = fire(Intent(app, NotificationActionService::class.java).setAction(action))

    /**
     * Fails unless the PendingIntent targets a service, then delivers the intent it wraps.
     */
    private fun fire(pending: PendingIntent) = shadowOf(pending).run { assertTrue(isServiceIntent); fire(savedIntent) }

    /**
     * Fails unless the PendingIntent starts an activity, and returns the class it names.
     */
    private fun activityOf(pending: PendingIntent) = shadowOf(pending).run { assertTrue(isActivityIntent); savedIntent.component!!.className }

    @Test
    fun premiumFeatureAndSaleNotificationsOpenThePremiumPageOrGoAway() {
        // One run of the worker posts both premium notifications for an unpaid user.
        runBlocking { TestListenableWorkerBuilder<AppDataCheckWorker>(app).build().doWork() }
        val feature = shown(PREMIUM_FEATURE_ID)!!
        val sale = shown(PREMIUM_SALE_ID)!!
        assertEquals(listOf("Yes", "No"), feature.actions.map { it.title.toString() })
        assertEquals(listOf("Open", "Dismiss"), sale.actions.map { it.title.toString() })
        // The tap and the first button of both notifications open the premium page directly.
        for (open in listOf(feature.contentIntent, feature.actions[0].actionIntent, sale.contentIntent, sale.actions[0].actionIntent)) {
            assertEquals(PremiumAnywhereActivity::class.java.name, activityOf(open))
        }

        // No and Dismiss each remove their own notification; the sale action only logs
        fire(feature.actions[1].actionIntent)
        waitUntil { shown(PREMIUM_FEATURE_ID) == null }
        assertNotNull(shown(PREMIUM_SALE_ID))
        fire(Actions.PREMIUM_SALE_ACTION)
        fire(sale.actions[1].actionIntent)
        waitUntil { shown(PREMIUM_SALE_ID) == null }
        // None of these actions started an activity.
        assertTrue(startedActivities().isEmpty())

        // the feature action opens the premium page in a new task and removes the notification
        NotificationDisplayUtils.showPremiumFeatureNotification("Keep Notifications", "Try FocusX Premium.")
        fire(Actions.PREMIUM_FEATURE_ACTION)
        waitUntil { shown(PREMIUM_FEATURE_ID) == null }
        val page = startedActivities().single()
        assertEquals(PremiumAnywhereActivity::class.java.name, page.component!!.className)
        // Starting an activity from a service's context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(page.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun stickyPromotionOffersPremiumOrHidesTheStickyNotification() {
        // The listener is created directly so the sticky notification can be registered as active
        // on it.
        val listener = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        // An ongoing notification from another app; the promotion refers to its returned key.
        val music = shadowOf(listener).addActiveNotification("com.music", 7, notification("Now playing", "Song", ongoing = true))

        // unpaid: Yes and a tap open the premium page, No removes the promotion
        NotificationDisplayUtils.showNotificationToPromoteHideSticky("Music", music, false)
        var promotion = shown(promotionId)!!
        // The app name passed first is put into the promotion's text.
        assertEquals("Do you want to hide the sticky notification from Music?", promotion.text())
        assertEquals(PremiumAnywhereActivity::class.java.name, activityOf(promotion.actions[0].actionIntent))
        assertEquals(PremiumAnywhereActivity::class.java.name, activityOf(promotion.contentIntent))
        fire(promotion.actions[1].actionIntent)
        waitUntil { shown(promotionId) == null }

        // premium: Yes hands the sticky notification's key to the listener, which hides it
        NotificationDisplayUtils.showNotificationToPromoteHideSticky("Music", music, true)
        promotion = shown(promotionId)!!
        // In the premium path Yes goes to the service, not to an activity, or fire would fail.
        fire(promotion.actions[0].actionIntent)
        // The promotion goes away and a helper notification takes its place.
        waitUntil { shown(promotionId) == null && shown(HIDE_HELPER_ID) != null }
        val helper = shown(HIDE_HELPER_ID)!!
        // The helper's text carries the sticky notification's key.
        assertEquals(music, helper.text())
        val helperKey = shadowOf(listener).addActiveNotification(app.packageName, HIDE_HELPER_ID, helper)
        // Once the helper is posted to the listener, the listener acts on that key and removes the
        // helper.
        listener.onNotificationPosted(listener.activeNotifications.first { it.key == helperKey })
        waitUntil { listener.activeNotifications.none { it.key == helperKey } }
        // The premium path opens no activity.
        assertTrue(startedActivities().isEmpty())
    }

    @Test
    fun ratingNotificationLeadsToTheRatingPageAndItsActionToStoreAndReview() {
        // Ten blocked notifications; the expected message pairs them with about 30 minutes saved.
        runBlocking { NotificationDisplayUtils.ratingNotification(10) }
        val rating = shown(ratingId)!!
        // The message sits in a custom content view, so the view is inflated into a FrameLayout to
        // read it.
        val view = rating.contentView.apply(app, FrameLayout(app))
        assertEquals(
            "FocusX blocked 10 notifications and saved you about 30 minutes. Enjoying it? Rate us!",
            view.findViewById<TextView>(R.id.txtMessage)!!.text.toString()
        )
        val tap = shadowOf(rating.contentIntent).savedIntent
        assertEquals(TransparentActivity::class.java.name, tap.component!!.className)
        // The open-from extra is read back through the activity's extras spec.
        assertEquals(TransparentPageOpenIdentifiers.SHOW_RATING_PAGE, tap.withExtras(TransparentActivity.ExtrasSpec) { mOpenFrom })

        val store = "market://details?id=${app.packageName}"
        // Registers an activity for the store link, so the view intent has something to resolve
        // to.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(store)), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        fire(Actions.RATING_MAIN_ACTION)
        // The main action removes the notification and stores rating given as 1.
        waitUntil { shown(ratingId) == null && runBlocking { SwitchStatusValues.getRatingGivenStatus() } == 1L }
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // single also shows that only the store link has been started so far.
        assertEquals(store, startedActivities().single().dataString)
        // two seconds later the in-app review opens
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS); shadowOf(app).peekNextStartedActivity() != null }
        val review = startedActivities().single()
        assertEquals(InAppReviewActivity::class.java.name, review.component!!.className)
        // a tap anywhere closes the review page
        ActivityScenario.launch<InAppReviewActivity>(review).use { scenario ->
            lateinit var activity: Activity
            scenario.onActivity { activity = it }
            compose.onRoot().performClick()
            // Finishing happens on a later frame, so it is polled for up to 10 seconds.
            compose.waitUntil(10_000) { activity.isFinishing }
        }
    }

    @Test
    fun blockCountActionOpensMainActivityOnHistoryAndActionsWithoutHandlerDoNothing() {
        // These first two actions have no handler: they start nothing and change nothing, so
        // single below sees only the block-count start.
        fire(Actions.STAY_TUNED_MAIN_ACTION)
        fire(Actions.HIDE_STICKY_NOTIFICATION_ACTION)
        fire(Actions.NOTIFICATION_BLOCK_COUNT_MAIN_ACTION)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val main = startedActivities().single()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // CLEAR_TASK clears any existing task, so the main page opens as a new task.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The page to open is passed through the static default action instead of an intent extra.
        assertEquals(DefaultOpenPageActionsIdentifiers.SELECT_BLOCK_NOTIFICATION_HISTORY, MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN)
    }

    companion object {
        /**
         * Id under which the app posts its hide-sticky helper notification.
         */
        const val HIDE_HELPER_ID = 1126888913
    }
}
