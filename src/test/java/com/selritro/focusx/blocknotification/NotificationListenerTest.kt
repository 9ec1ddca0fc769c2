/*
 * Drives the app's notification listener service directly under Robolectric. Each test adds a
 * notification to the shadow's active list and then calls onNotificationPosted as the system
 * would. Tests then poll the database and the active list, because the listener finishes its work
 * asynchronously. Together they cover when a posted notification is stored, cancelled, counted or
 * left alone: the blocking switch, this app's own package, whitelisted apps and keywords, ongoing
 * notifications, and expanded styles.
 */
package com.selritro.focusx.blocknotification

import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.whitelistApps.WhiteListIdentifier
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splitties.init.appCtx

@RunWith(RobolectricTestRunner::class)
class NotificationListenerTest {
    /**
     * Built and created anew in setUp before every test.
     */
    private lateinit var service: MyNotificationListenerService
    /**
     * Gives each posted notification its own id. Two posts from the same package therefore get
     * different keys and rows.
     */
    private var nextId = 1

    @Before
    fun setUp() {
        service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
    }

    /** Shows a notification of [pkg] and hands it to the listener as the system would. */
    private fun post(pkg: String, title: String, text: String, ongoing: Boolean = false): StatusBarNotification {
        // addActiveNotification returns only the key, so the matching StatusBarNotification is
        // then looked up in the active list.
        val key = shadowOf(service).addActiveNotification(pkg, nextId++, notification(title, text, ongoing))
        val sbn = service.activeNotifications.first { it.key == key }
        // Calling the callback directly is how the listener receives the notification. Nothing is
        // delivered on its own.
        service.onNotificationPosted(sbn)
        return sbn
    }

    /**
     * Becomes false once the listener has cancelled the notification.
     */
    private fun isActive(sbn: StatusBarNotification) = service.activeNotifications.any { it.key == sbn.key }

    /**
     * Stored rows are keyed by the notification's key.
     */
    private fun stored(sbn: StatusBarNotification) = runBlocking { db.notificationsDao().isNotificationExist(sbn.key) }

    @Test
    fun postedNotificationIsStoredAndCancelledWhenBlockingIsOn() {
        // Set before posting because the listener reads the switch while it handles the
        // notification.
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        val sbn = post("com.other.chat", "Anna", "See you at 8")

        // Polling is needed because the row is written after onNotificationPosted has already
        // returned.
        waitUntil { stored(sbn) }
        val row = runBlocking { db.notificationsDao().findNotifications(sbn.key) }
        assertEquals("Anna", row.title)
        assertEquals("See you at 8", row.message)
        assertEquals("com.other.chat", row.packageName)
        waitUntil { !isActive(sbn) }
        // Exactly one blocked notification is counted for this single post.
        waitUntil { runBlocking { db.notificationsBlockReceivedCountDao().getBlockedNotificationsCountNormal() } == 1 }
    }

    @Test
    fun withBlockingOffOtherAppsAreOnlyCountedAndOwnNotificationsIgnored() {
        // Posted under this app's own package name.
        val own = post(appCtx.packageName, "FocusX", "12 junk notifications")
        val other = post("com.other.chat", "Anna", "Hello")

        // First waits for any received row. The 200 ms sleep then gives a wrongly counted second
        // row time to appear before asserting that there is exactly 1.
        waitUntil { runBlocking { db.notificationsBlockReceivedCountDao().getReceivedNotificationsNormal() }.isNotEmpty() }
        Thread.sleep(200)
        assertEquals(1, runBlocking { db.notificationsBlockReceivedCountDao().getReceivedNotificationsNormal() }.size)
        // With blocking off, neither notification is stored, and both stay active.
        assertFalse(stored(other) || stored(own))
        assertTrue(isActive(other) && isActive(own))
        // with blocking on, this app's own notifications are still left alone
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        // The same notification is delivered again, now with the switch on.
        service.onNotificationPosted(own)
        // Absence cannot be polled for, so a fixed pause is used before asserting that nothing
        // changed.
        Thread.sleep(200)
        assertFalse(stored(own) || !isActive(own))
    }

    @Test
    fun whitelistedAppsAndKeywordsPassThrough() {
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        // added on the whitelist pages
        newViewModel().apply {
            addWhiteListApp(DisplayAppsItemModel(appName = "Bank", packageName = "com.bank"))
            addWhiteListApp(DisplayAppsItemModel(appName = "Chat", packageName = "com.chat"))
            addWhiteListKeyword(WhiteListKeywordItemModel(keyword = "Urgent", packageName = "com.chat"))
        }
        // Whitelist rows are filtered by this type value, and both app and keyword reads use it.
        val type = WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value
        // Waits until both apps and the keyword are in the database, so the posts below are judged
        // against the full whitelist.
        waitUntil { runBlocking { db.whiteListAppsDao().getWhiteListApps(type).map { it.packageName }.containsAll(listOf("com.bank", "com.chat")) &&
            db.whiteListKeywordDao().getKeywordForAppNormal(type, "com.chat").isNotEmpty() } }

        val bank = post("com.bank", "Payment", "Card used")          // whitelisted, no keywords: all pass
        val urgent = post("com.chat", "Boss", "URGENT: call me")      // keyword matched regardless of case
        val chatter = post("com.chat", "Group", "lunch?")             // whitelisted app but no keyword: blocked
        val shop = post("com.shop", "Sale", "Urgent deal")            // keyword of another app does not count

        // Waits for the two blocked posts. The sleep gives the two allowed posts the same time to
        // be wrongly stored before the assertions.
        waitUntil { stored(chatter) && stored(shop) }
        Thread.sleep(200)
        assertFalse(stored(bank))
        assertFalse(stored(urgent))
        assertTrue(isActive(bank))
        assertTrue(isActive(urgent))
        assertFalse(isActive(chatter))
        assertFalse(isActive(shop))
    }

    @Test
    fun stickyNotificationIsStoredButNeverCancelledEvenWithBlockingOff() {
        // The blocking switch is never set in this test, so blocking is off.
        val sticky = post("com.music", "Now playing", "Song", ongoing = true)

        waitUntil { stored(sticky) }
        // single() also asserts that exactly one sticky row exists.
        val row = runBlocking { db.notificationsDao().getStickyNotifications() }.single()
        assertTrue(row.isOngoing)
        assertTrue(isActive(sticky))
        // not counted as received, and not part of the history
        assertTrue(runBlocking { db.notificationsBlockReceivedCountDao().getReceivedNotificationsNormal() }.isEmpty())
        assertTrue(runBlocking { db.notificationsDao().getUnpinNormalNotificationsList() }.isEmpty())
    }

    @Test
    fun expandedTitleAndTextAreStored() {
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        // The local helper returns the notification key, not a StatusBarNotification, and delivers
        // the notification as soon as it is added.
        fun postStyled(id: Int, style: NotificationCompat.Style) = shadowOf(service).addActiveNotification("com.chat", id,
            NotificationCompat.Builder(appCtx, "test").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Anna").setContentText("short").setStyle(style).build()
        ).also { key -> service.onNotificationPosted(service.activeNotifications.first { it.key == key }) }
        // The big-text title and text should be stored instead of the collapsed title and "short".
        val bigText = postStyled(1, NotificationCompat.BigTextStyle().setBigContentTitle("Anna Smith").bigText("the whole long text"))
        // For a group conversation the stored title is the conversation title, while the message
        // stays the collapsed text.
        val chat = postStyled(2, NotificationCompat.MessagingStyle(Person.Builder().setName("Me").build())
            .setConversationTitle("Family").setGroupConversation(true).addMessage("short", 1L, "Anna"))

        waitUntil { runBlocking { db.notificationsDao().isNotificationExist(bigText) && db.notificationsDao().isNotificationExist(chat) } }
        val rows = runBlocking { listOf(bigText, chat).map { db.notificationsDao().findNotifications(it) } }
        assertEquals(listOf("Anna Smith", "Family"), rows.map { it.title })
        assertEquals(listOf("the whole long text", "short"), rows.map { it.message })
    }
}
