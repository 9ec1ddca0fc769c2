package com.selritro.focusx.system

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.selritro.focusx.blocknotification.db
import com.selritro.focusx.blocknotification.waitUntil
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.appTriggerPages.FloatingAppTriggerActivity
import com.selritro.focusx.features.blockNotificationPage.service.BlockNotificationCountService
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionActivity
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionBroadCast
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.transparentPage.TransparentActivity
import com.selritro.focusx.features.transparentPage.identifiers.TransparentPageOpenIdentifiers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.bundle.withExtras

/** The receiver and activities from another version, started as Android starts them. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionEntryPointsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.NONE
    }

    @Test
    fun countNotificationBroadcastHandsItsButtonsToTheActionService() {
        NotificationActionBroadCast().onReceive(app, Intent("notification_block_count_hide_action"))
        val handed = shadowOf(app).nextStartedService
        assertEquals(NotificationActionService::class.java.name, handed.component!!.className)

        // a free user's hide opens the premium page for hiding
        Robolectric.buildService(NotificationActionService::class.java, handed).create().startCommand(0, 1)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(TransparentActivity::class.java.name, page.component!!.className)
        assertEquals(TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_HIDE, page.withExtras(TransparentActivity.ExtrasSpec) { mOpenFrom })

        // another notification's action is not handed on
        NotificationActionBroadCast().onReceive(app, Intent("rating_main_action"))
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun actionActivityOpensTheHistoryOrRunsTheScheduledClearAllAndCloses() {
        fun open(action: String) =
            Robolectric.buildActivity(NotificationActionActivity::class.java, Intent(app, NotificationActionActivity::class.java).setAction(action)).setup().get()

        assertTrue(open("notification_block_count_main_action").isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(DefaultOpenPageActionsIdentifiers.SELECT_BLOCK_NOTIFICATION_HISTORY, MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN)

        // the scheduled clear-all keeps pinned notifications
        runBlocking {
            db.notificationsDao().insertNotification(NotificationItemModel("k1", "com.chat", title = "Anna", message = "Hi"))
            db.notificationsDao().insertNotification(NotificationItemModel("k2", "com.chat", title = "Bob", message = "Keep", isPined = true))
        }
        assertTrue(open("clear_all_schedule_block_notification_action").isFinishing)
        waitUntil { runBlocking(Dispatchers.IO) { db.notificationsDao().getAllNotifications() }.map { it.key } == listOf("k2") }
    }

    @Test
    fun appTriggerBindsTheListenerPostsTheCountNotificationAndCloses() {
        val trigger = Robolectric.buildActivity(FloatingAppTriggerActivity::class.java).setup()
        assertTrue(trigger.get().isFinishing)
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.getNotification(BlockNotificationCountService.notificationId) != null }

        trigger.destroy()
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }
}
