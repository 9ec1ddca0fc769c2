/*
 * Checks what the app sets up when it starts and what the periodic app-data worker posts, reading
 * the app's notifications by id from Robolectric's notification manager. Each test runs
 * WorkManager with a synchronous executor, so enqueued work and periodic runs happen on the
 * calling thread and can be asserted right away. Tests that depend on the time fix Joda's clock,
 * which teardown restores while also clearing purchases. The helpers shown, title and text are
 * shared with the notification action tests in this package.
 */
package com.selritro.focusx.system

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.selritro.focusx.blocknotification.buyPremium
import com.selritro.focusx.blocknotification.db
import com.selritro.focusx.blocknotification.forgetPurchases
import com.selritro.focusx.blocknotification.notification
import com.selritro.focusx.blocknotification.setSwitch
import com.selritro.focusx.blocknotification.waitUntil
import com.selritro.focusx.commons.utils.workManager.AppDataCheckWorker
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.appStayTuned.AppStayTunedUtils
import com.selritro.focusx.features.blockNotificationPage.service.BlockNotificationCountService
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.mainActivityPage.MainActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Ids under which the app posts its stay-tuned, premium-feature and premium-sale notifications;
 * tests look them up with shown.
 */
internal const val STAY_TUNED_ID = 663472835
internal const val PREMIUM_FEATURE_ID = -1165678969
internal const val PREMIUM_SALE_ID = 664309574

/**
 * Returns the notification recorded under that id, or null when it was never posted or has been
 * cancelled.
 */
internal fun shown(id: Int): Notification? =
    shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(NotificationManager::class.java)).getNotification(id)

/**
 * A missing extra gives the string "null", because toString on a null CharSequence returns it.
 */
internal fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()

internal fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

/** The periodic app-data check and what the app sets up when it starts. */
@RunWith(RobolectricTestRunner::class)
class AppDataCheckTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    // Fetched on each use, and only valid once setUp has installed the test WorkManager.
    private val workManager get() = WorkManager.getInstance(app)

    // Must run before any WorkManager.getInstance call. The synchronous executor runs queued work
    // at once on the caller's thread.
    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    @After
    fun tearDown() {
        // Tests that fix Joda's clock would otherwise leave that fixed time for the tests after
        // them.
        DateTimeUtils.setCurrentMillisSystem()
        forgetPurchases()
    }

    /** One run of the check, as WorkManager runs it when its period comes. */
    private fun runCheck() = assertEquals(ListenableWorker.Result.success(), runBlocking { TestListenableWorkerBuilder<AppDataCheckWorker>(app).build().doWork() })

    @Test
    fun appStartArmsTheThreeHourCheckAndShowsTheCountNotification() {
        ActivityScenario.launch(MainActivity::class.java).use {
            // The count notification is posted during start, possibly after launch returns, so it
            // is polled.
            waitUntil { shown(BlockNotificationCountService.notificationId) != null }
            waitUntil { workManager.getWorkInfosForUniqueWork("AppDataChecker").get().isNotEmpty() }
            // MainActivity asks twice; the one periodic work is kept
            val work = workManager.getWorkInfosForUniqueWork("AppDataChecker").get().single()
            assertEquals(WorkInfo.State.ENQUEUED, work.state)
            // Three hours is 10_800_000 ms.
            assertEquals(TimeUnit.HOURS.toMillis(3), work.periodicityInfo!!.repeatIntervalMillis)
            // the count service is started just after the notification is posted
            waitUntil { generateSequence { shadowOf(app).nextStartedService }.any { it.action == BlockNotificationCountService.ServiceAction.START } }

            // when the period comes, WorkManager runs the check
            WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work.id)
            // The stay-tuned notification only appears if the check ran, so its presence proves
            // the period run happened.
            waitUntil { shown(STAY_TUNED_ID) != null }
        }
    }

    @Test
    fun startRearmsTheScheduledClearAllForPremiumUsers() {
        // Scheduling reads a selected minute of the day (450, which is 07:30) and a weekday
        // (tomorrow's Joda day, Monday 1 to Sunday 7).
        val tomorrow = DateTime.now().plusDays(1)
        runBlocking {
            db.switchStatusDao().insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.CLEAR_ALL_NOTIFICATION_SELECTED_TIME.value, 450))
            db.switchStatusDao().insertSwitchStatusItem(SwitchStatusItemModel(SwitchIdentifier.CLEAR_ALL_NOTIFICATION_SELECTED_DAY.value, tomorrow.dayOfWeek.toLong()))
            // This first run happens while the user is unpaid.
            AppStayTunedUtils.initAutoStartFeatures(app)
        }
        // scheduling is premium: nothing is armed for an unpaid user
        assertEquals(0L, runBlocking { SwitchStatusValues.getScheduleClearAllAlarmIdStatus() })

        buyPremium()
        // After buying, the same start step arms the alarm.
        runBlocking { AppStayTunedUtils.initAutoStartFeatures(app) }
        // The expected alarm is the start of tomorrow plus 450 minutes. Its millis serve both as
        // the stored alarm id and as the work tag.
        val alarm = tomorrow.withTimeAtStartOfDay().plusMinutes(450).millis
        assertEquals(alarm, runBlocking { SwitchStatusValues.getScheduleClearAllAlarmIdStatus() })
        assertEquals(WorkInfo.State.ENQUEUED, workManager.getWorkInfosByTag(alarm.toString()).get().single().state)
    }

    @Test
    fun checkPostsShortStayTunedAndDailyRotatingPremiumNotifications() {
        // There is one expected premium title per day. The fifth repeats the first, so the titles
        // cycle every four days.
        val titles = listOf("Hide Sticky Notifications", "Whitelist Keywords", "Keep Notifications", "Hide FocusX Notification", "Hide Sticky Notifications")
        // Fixed at 09:00 so each day's first check falls at the same hour.
        val morning = DateTime.now().withTimeAtStartOfDay().plusHours(9)
        titles.forEachIndexed { day, title ->
            DateTimeUtils.setCurrentMillisFixed(morning.plusDays(day).millis)
            runCheck()
            assertEquals("Stay tuned", shown(STAY_TUNED_ID)!!.text())
            assertEquals(title, shown(PREMIUM_FEATURE_ID)!!.title())
            assertEquals("Premium sale ends in 1h 10m", shown(PREMIUM_SALE_ID)!!.title())

            // three hours later the same day: stay tuned again, but no second premium notification
            app.getSystemService(NotificationManager::class.java)!!.cancelAll()
            DateTimeUtils.setCurrentMillisFixed(morning.plusDays(day).plusHours(3).millis)
            runCheck()
            assertTrue(shown(STAY_TUNED_ID) != null && shown(PREMIUM_FEATURE_ID) == null && shown(PREMIUM_SALE_ID) == null)
        }
        // the stay-tuned notification goes by itself after two seconds
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertNull(shown(STAY_TUNED_ID))
    }

    @Test
    fun premiumUsersGetNoPremiumNotifications() {
        // After buying, the check skips both premium notifications while the stay-tuned one still
        // shows.
        buyPremium()
        runCheck()
        assertTrue(shown(STAY_TUNED_ID) != null && shown(PREMIUM_FEATURE_ID) == null && shown(PREMIUM_SALE_ID) == null)
    }

    @Test
    fun stayTunedReachingTheListenerIsRemovedAndShowingNotificationsAreCollected() {
        // Blocking is switched on before the listener starts.
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        // The listener is created directly instead of being bound by the system, and notifications
        // are then fed to it by hand.
        val listener = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        // another app's notification, showing since before the listener ran
        val chat = shadowOf(listener).addActiveNotification("com.chat", 1, notification("Anna", "See you"))
        // the blocked notifications kept for opening from the history: 201, the oldest posted at 1
        MyNotificationListenerService.receivedNotifications.run {
            clear()
            // Post times run from 1 to 201, so the trim below can be checked by post time.
            for (time in 1L..201L) add(StatusBarNotification("com.news", "com.news", time.toInt(), null, 0, 0, notification("News", "$time"), Process.myUserHandle(), null, time))
        }
        runCheck()
        // The stay-tuned notification from the check is registered as active on the listener and
        // passed to onNotificationPosted, as the system would.
        val stayTuned = shadowOf(listener).addActiveNotification(app.packageName, STAY_TUNED_ID, shown(STAY_TUNED_ID)!!)
        listener.onNotificationPosted(listener.activeNotifications.first { it.key == stayTuned })

        // Once it sees its own stay-tuned notification, the listener removes it and also clears
        // the other app's showing notification.
        waitUntil { listener.activeNotifications.none { it.key == stayTuned || it.key == chat } }
        // The cleared notification is saved under its key.
        waitUntil { runBlocking { db.notificationsDao().isNotificationExist(chat) } }
        assertEquals("Anna", runBlocking { db.notificationsDao().findNotifications(chat) }.title)
        // the newest 200 are kept
        val kept = MyNotificationListenerService.receivedNotifications.map { it.postTime }
        assertTrue(1L !in kept && 2L in kept && 201L in kept)
        // receivedNotifications is held outside this test instance, so it is emptied for the tests
        // after this one.
        MyNotificationListenerService.receivedNotifications.clear()
    }
}
