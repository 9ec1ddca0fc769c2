package com.selritro.focusx.blocknotification

import android.service.notification.StatusBarNotification
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.whitelistApps.WhiteListAppItemModel
import com.selritro.focusx.database.whitelistApps.WhiteListIdentifier
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
    private lateinit var service: MyNotificationListenerService
    private var nextId = 1

    @Before
    fun setUp() {
        service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
    }

    /** Shows a notification of [pkg] and hands it to the listener as the system would. */
    private fun post(pkg: String, title: String, text: String, ongoing: Boolean = false): StatusBarNotification {
        val key = shadowOf(service).addActiveNotification(pkg, nextId++, notification(title, text, ongoing))
        val sbn = service.activeNotifications.first { it.key == key }
        service.onNotificationPosted(sbn)
        return sbn
    }

    private fun isActive(sbn: StatusBarNotification) = service.activeNotifications.any { it.key == sbn.key }

    private fun stored(sbn: StatusBarNotification) = runBlocking { db.notificationsDao().isNotificationExist(sbn.key) }


    @Test
    fun postedNotificationIsStoredAndCancelledWhenBlockingIsOn() {
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        val sbn = post("com.other.chat", "Anna", "See you at 8")

        waitUntil { stored(sbn) }
        val row = runBlocking { db.notificationsDao().findNotifications(sbn.key) }
        assertEquals("Anna", row.title)
        assertEquals("See you at 8", row.message)
        assertEquals("com.other.chat", row.packageName)
        waitUntil { !isActive(sbn) }
        waitUntil { runBlocking { db.notificationsBlockReceivedCountDao().getBlockedNotificationsCountNormal() } == 1 }
    }

    @Test
    fun withBlockingOffNotificationIsOnlyCountedAsReceived() {
        val sbn = post("com.other.chat", "Anna", "Hello")

        waitUntil { runBlocking { db.notificationsBlockReceivedCountDao().getReceivedNotificationsNormal() }.size == 1 }
        Thread.sleep(200)
        assertFalse(stored(sbn))
        assertTrue(isActive(sbn))
    }

    @Test
    fun ownNotificationsAreNeverStored() {
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        val own = post(appCtx.packageName, "FocusX", "12 junk notifications")
        val other = post("com.other.mail", "Bill", "Your invoice")

        waitUntil { stored(other) }
        assertFalse(stored(own))
        assertTrue(isActive(own))
        assertEquals(1, runBlocking { db.notificationsBlockReceivedCountDao().getReceivedNotificationsNormal() }.size)
    }

    @Test
    fun whitelistedAppsAndKeywordsPassThrough() = runBlocking {
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        val type = WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value
        db.whiteListAppsDao().insertApp(WhiteListAppItemModel("$type|com.bank", "Bank", "com.bank", type))
        db.whiteListAppsDao().insertApp(WhiteListAppItemModel("$type|com.chat", "Chat", "com.chat", type))
        db.whiteListKeywordDao().insertKeyword(WhiteListKeywordItemModel("$type|com.chat|Urgent", "Urgent", "com.chat", type))

        val bank = post("com.bank", "Payment", "Card used")          // whitelisted, no keywords: all pass
        val urgent = post("com.chat", "Boss", "URGENT: call me")      // keyword matched regardless of case
        val chatter = post("com.chat", "Group", "lunch?")             // whitelisted app but no keyword: blocked
        val shop = post("com.shop", "Sale", "Urgent deal")            // keyword of another app does not count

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
        val sticky = post("com.music", "Now playing", "Song", ongoing = true)

        waitUntil { stored(sticky) }
        val row = runBlocking { db.notificationsDao().getStickyNotifications() }.single()
        assertTrue(row.isOngoing)
        assertTrue(isActive(sticky))
        // not counted as received, and not part of the history
        assertTrue(runBlocking { db.notificationsBlockReceivedCountDao().getReceivedNotificationsNormal() }.isEmpty())
        assertTrue(runBlocking { db.notificationsDao().getUnpinNormalNotificationsList() }.isEmpty())
    }

    @Test
    fun repostWithSameContentIsCancelledButNotStoredAgain() {
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        val first = post("com.other.chat", "Anna", "Hi")
        waitUntil { stored(first) }
        val storedTime = runBlocking { db.notificationsDao().findNotifications(first.key) }.postTime

        // the app posts the same notification again under the same key
        shadowOf(service).addActiveNotification(first)
        service.onNotificationPosted(first)
        waitUntil { !isActive(first) }
        assertEquals(1, runBlocking { db.notificationsDao().getUnpinNormalNotificationsList() }.size)
        assertEquals(storedTime, runBlocking { db.notificationsDao().findNotifications(first.key) }.postTime)
        assertNull(runBlocking { db.notificationsDao().getStickyNotifications() }.firstOrNull())
    }
}
