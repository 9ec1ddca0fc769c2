/*
 * Calls a notification-action broadcast receiver and two activities directly, with the intents the
 * system would deliver, and checks what each one hands on. The checks read Robolectric's shadow of
 * the application: started services, started activities, and bound or unbound service connections.
 * nextStartedService takes the intent off its queue, so each check sees only what the call just
 * before it started. One test changes the static default-page action in MainActivityUtils, and
 * tearDown resets it.
 */
package com.selritro.focusx.system

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.selritro.focusx.blocknotification.waitUntil
import com.selritro.focusx.features.appTriggerPages.FloatingAppTriggerActivity
import com.selritro.focusx.features.blockNotificationPage.service.BlockNotificationCountService
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionActivity
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionBroadCast
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The receiver and activities from another version, started as Android starts them. */
@RunWith(RobolectricTestRunner::class)
class OtherVersionEntryPointsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // The field is static and outlives the test, so without this reset later tests would still
        // see SELECT_BLOCK_NOTIFICATION_HISTORY.
        MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.NONE
    }

    @Test
    fun countNotificationBroadcastHandsItsButtonsToTheActionService() {
        // onReceive is called with no registration, and the test expects the receiver to pass the
        // intent's action unchanged to NotificationActionService.
        NotificationActionBroadCast().onReceive(app, Intent("notification_block_count_hide_action"))
        val handed = shadowOf(app).nextStartedService
        assertEquals(NotificationActionService::class.java.name, handed.component!!.className)
        assertEquals("notification_block_count_hide_action", handed.action)

        // another notification's action is not handed on
        NotificationActionBroadCast().onReceive(app, Intent("rating_main_action"))
        // Null shows the rating action started nothing, since the earlier start was already taken
        // off the queue above.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun actionActivityOpensTheHistoryOrHandsOtherActionsToTheServiceAndCloses() {
        // setClass points the given action intent at the activity, and setup runs create, start
        // and resume, so the activity has acted on the intent before any check.
        fun open(intent: Intent) =
            Robolectric.buildActivity(NotificationActionActivity::class.java, intent.setClass(app, NotificationActionActivity::class.java)).setup().get()

        // The main action closes this activity in the same pass, opens MainActivity and leaves the
        // history page as the static default.
        assertTrue(open(Intent("notification_block_count_main_action")).isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(DefaultOpenPageActionsIdentifiers.SELECT_BLOCK_NOTIFICATION_HISTORY, MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN)

        // the sticky notification's key goes on with the action, and the helper that hides it is posted
        val sticky = "0|com.music|7|null|0"
        // The key is passed through untouched, and the test checks only that it comes back as the
        // helper notification's text.
        assertTrue(open(Intent("hide_sticky_promotion_action").putExtra("key", sticky)).isFinishing)
        val handed = shadowOf(app).nextStartedService
        assertEquals(NotificationActionService::class.java.name, handed.component!!.className)
        // The service is built from the intent the activity started, so the action and the key
        // arrive as they would from the system.
        Robolectric.buildService(NotificationActionService::class.java, handed).create().startCommand(0, 1)
        // The helper may be posted after startCommand returns, so the test polls for the
        // notification id defined in NotificationActionsTest.
        waitUntil { shown(NotificationActionsTest.HIDE_HELPER_ID) != null }
        assertEquals(sticky, shown(NotificationActionsTest.HIDE_HELPER_ID)!!.text())
    }

    @Test
    fun appTriggerBindsTheListenerPostsTheCountNotificationAndCloses() {
        val trigger = Robolectric.buildActivity(FloatingAppTriggerActivity::class.java).setup()
        assertTrue(trigger.get().isFinishing)
        // Exactly one bound connection means the trigger binds the listener once; the count
        // notification may appear later, which is why the test waits for it.
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.getNotification(BlockNotificationCountService.notificationId) != null }

        // Destroying the activity must release that connection, which shows up as one entry in
        // unboundServiceConnections.
        trigger.destroy()
        assertEquals(1, shadowOf(app).unboundServiceConnections.size)
    }
}
