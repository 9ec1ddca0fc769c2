/*
 * Exercises the ongoing block-count notification end to end under Robolectric. A blocked
 * notification raises the count, the notification's buttons are fired as starts of
 * NotificationActionService, and results are read back from the posted notification's custom
 * layout and from the notifications table. Each test seeds history through the DAO, drives either
 * the listener service, the action service or the page's view model, and waits for the
 * asynchronous work before it asserts. Purchases are forgotten after every test so that premium
 * state does not carry over.
 */
package com.selritro.focusx.blocknotification

import android.app.Application
import android.app.Notification
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.selritro.focusx.R
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.service.BlockNotificationCountService
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService.Companion.Actions
import com.selritro.focusx.features.transparentPage.TransparentActivity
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
import org.robolectric.shadows.ShadowToast
import splitties.init.appCtx

@RunWith(RobolectricTestRunner::class)
class BlockCountNotificationTest {
    @After
    fun tearDown() = forgetPurchases()

    /** The notification's custom layout as the status bar would show it. */
    private fun shown(): View = countNotification()!!.contentView.apply(appCtx, FrameLayout(appCtx))

    /**
     * The !! throws if the id is missing from the inflated layout, so a renamed view fails the
     * test instead of reading as empty.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun View.visible(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /** A tap on one of the notification's buttons, as its PendingIntent delivers it. */
    private fun tap(action: String) {
        // startCommand(0, 1) passes flags 0 and start id 1, so the service receives the action
        // just as the button's intent carries it.
        Robolectric.buildService(NotificationActionService::class.java, Intent(appCtx, NotificationActionService::class.java).setAction(action))
            .create().startCommand(0, 1)
    }

    /**
     * Posts the count notification again from the list the DAO returns, and blocks until the
     * suspending calls have finished.
     */
    private fun refresh() = runBlocking {
        BlockNotificationPageUtils.showJunkCountNotification(db.notificationsDao().getNormalNotificationsListLimitFive())
    }

    /**
     * Five rows: three plain com.chat rows, one pinned and one ongoing. Only the three plain rows
     * are counted, so the count reads 3, and a clean leaves only k4 and k5.
     */
    private fun insertHistory() = runBlocking {
        listOf("k1", "k2", "k3").forEach { db.notificationsDao().insertNotification(NotificationItemModel(it, "com.chat", title = it)) }
        db.notificationsDao().insertNotification(NotificationItemModel("k4", "com.chat", title = "pinned", isPined = true))
        db.notificationsDao().insertNotification(NotificationItemModel("k5", "com.music", title = "sticky", isOngoing = true))
    }

    @Test
    fun blockedNotificationUpdatesTheCountNotification() {
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        val service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        // the listener posts the notification when it starts; wait for it, so that it can't land
        // after the first block's
        waitUntil { countNotification() != null }
        listOf("Anna", "Bob").forEachIndexed { i, title ->
            val key = shadowOf(service).addActiveNotification("com.chat", i, notification(title, "Hi"))
            // The StatusBarNotification is fetched back by the key the shadow returned, so the
            // service gets the same object its active list holds.
            service.onNotificationPosted(service.activeNotifications.first { it.key == key })
            // Waiting after each block keeps the updates in order: after the first block the text
            // is "1 " plus the junk label, after the second it is "2 ".
            waitUntil { countNotification()?.extras?.getString(Notification.EXTRA_TEXT) == "${i + 1} " + appCtx.getString(R.string.junk_notifications) }
        }
        // The count view shows the bare number while the count page is visible and the
        // custom-message page is hidden.
        assertEquals("2", shown().text(R.id.txtCount))
        assertTrue(shown().visible(R.id.llBlockCount) && !shown().visible(R.id.llCustomMessage))
        // the foreground service that keeps it is started
        assertEquals(BlockNotificationCountService.ServiceAction.START, shadowOf(appCtx as Application).nextStartedService.action)
    }

    /**
     * For a user without a purchase, each premium button opens TransparentActivity instead of
     * acting; every action is checked in turn.
     */
    @Test
    fun premiumActionsOfTheCountNotificationAreRefusedForUnpaidUsers() {
        insertHistory()
        refresh()
        for (action in listOf(Actions.NOTIFICATION_BLOCK_COUNT_RIGHT_ACTION, Actions.NOTIFICATION_BLOCK_COUNT_HIDE_ACTION, Actions.NOTIFICATION_BLOCK_COUNT_CLEAN_ACTION)) {
            tap(action)
            waitUntil { shadowOf(appCtx as Application).peekNextStartedActivity() != null }
            // nextStartedActivity removes the intent from the queue, so the next pass's peek waits
            // for a new start.
            assertEquals(TransparentActivity::class.java.name, shadowOf(appCtx as Application).nextStartedActivity.component?.className)
        }
        // nothing changed: same page of the notification, same count, history kept
        assertTrue(shown().visible(R.id.llBlockCount))
        assertEquals("3", shown().text(R.id.txtCount))
        // k1 to k3 are still stored, so the clean did not run.
        assertEquals(3, runBlocking { db.notificationsDao().getUnpinNormalNotificationsList() }.size)
    }

    @Test
    fun customMessagePagingCleanAndHideWithPremium() {
        buyPremium()
        insertHistory()
        // the page's first look at the history posts the notification; wait for it, so that it
        // can't land after the custom message's
        val vm = newViewModel()
        waitUntil { countNotification() != null }

        // the custom message page stores the message and turns the notification to it
        vm.addCustomMessage("Back to work!")
        // Both the view model state and the posted layout are polled, because each one is updated
        // asynchronously.
        waitUntil { withState(vm) { it.notificationCountCustomMessage() } == "Back to work!" }
        waitUntil { shown().visible(R.id.llCustomMessage) }
        assertEquals("Back to work!", shown().text(R.id.txtMessage))

        // Left goes from the custom message back to the count page, and right goes forward again;
        // shown() inflates the layout anew on every call, so each wait sees the latest post.
        tap(Actions.NOTIFICATION_BLOCK_COUNT_LEFT_ACTION)
        waitUntil { shown().visible(R.id.llBlockCount) && !shown().visible(R.id.llCustomMessage) }
        tap(Actions.NOTIFICATION_BLOCK_COUNT_RIGHT_ACTION)
        waitUntil { shown().visible(R.id.llCustomMessage) && !shown().visible(R.id.llBlockCount) }

        // clean empties the history, keeping pinned and sticky ones
        tap(Actions.NOTIFICATION_BLOCK_COUNT_CLEAN_ACTION)
        // The success toast marks the end of the clean, so the table is read only after it
        // appears.
        waitUntil { ShadowToast.getTextOfLatestToast() == appCtx.getString(R.string.success) }
        // Only the pinned k4 and the ongoing k5 remain, in the order getAllNotifications returns
        // them.
        assertEquals(listOf("k5", "k4"), runBlocking(Dispatchers.IO) { db.notificationsDao().getAllNotifications() }.map { it.key })
        // The count drops from 3 to 0 because only plain, unpinned rows are counted.
        assertEquals("0", shown().text(R.id.txtCount))

        tap(Actions.NOTIFICATION_BLOCK_COUNT_HIDE_ACTION)
        waitUntil { countNotification() == null }
        // Hide cancels the notification and stores the hidden status as true.
        assertTrue(runBlocking { SwitchStatusValues.getFocusXNotificationStatus() })
        // hidden stays hidden when the next notification is blocked
        refresh()
        // refresh posts nothing while the stored status says hidden, so the notification stays
        // null.
        assertNull(countNotification())
    }
}
