/*
 * Tests BlockNotificationPageViewModel against the real database, WorkManager and notification
 * listener under Robolectric. It covers whitelists, history grouping and search, per-app totals,
 * pin and delete with stored pictures, sticky notifications, the scheduled clear-all and the
 * settings switches. Data is mostly seeded before the view model starts, because the model
 * rebuilds its lists once per change and those rebuilds may finish out of order. Results are read
 * through withState and polled with waitUntil, since updates land from background coroutines.
 * setUp cancels leftover work so the schedule tests count only their own jobs, and tearDown
 * forgets purchases and cancels the model's scope.
 */
package com.selritro.focusx.blocknotification

import android.app.Application
import android.app.Notification
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.lifecycle.viewModelScope
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.workManager.ScheduleCleatAllNotificationWorker
import com.selritro.focusx.database.blockNotifications.NotificationBlockReceivedCountModel
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.buildNotificationAppsHistoryList
import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers
import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers.*
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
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
class BlockPageViewModelTest {
    /**
     * lateinit, so tearDown has to check that it is set before it touches the model's scope.
     */
    private lateinit var vm: BlockNotificationPageViewModel

    @Before
    fun setUp() {
        // result.get() blocks until the cancel has been applied, so work left by an earlier test
        // cannot show up in enqueuedClearAllWork.
        WorkManager.getInstance(appCtx).cancelAllWork().result.get()
    }

    @After
    fun tearDown() {
        forgetPurchases()
        // the page's collectors would otherwise keep running into the next test
        if (::vm.isInitialized) vm.viewModelScope.cancel()
    }

    private fun startViewModel() {
        vm = newViewModel()
    }

    /**
     * Every read takes a fresh snapshot, so a waitUntil lambda sees updates as they land.
     */
    private val state: BlockNotificationPageState get() = withState(vm) { it }

    /**
     * Returns an empty list while the Async holds no value.
     */
    private fun history() = state.notificationAppsHistory() ?: emptyList()

    /** Every notification the history page lists, newest first. */
    private fun listed() = history().flatMap { it.notificationList }

    /**
     * Each insert is awaited before the next one starts and before the function returns.
     */
    private fun insert(vararg items: NotificationItemModel) = runBlocking { items.forEach { db.notificationsDao().insertNotification(it) } }

    @Test
    fun whitelistAppsAndKeywordsAreAddedAndRemoved() {
        startViewModel()
        vm.addWhiteListApp(DisplayAppsItemModel(appName = "Bank", packageName = "com.bank"))
        waitUntil { state.whiteListApps.any { it.packageName == "com.bank" } }
        // A newly whitelisted app with no keywords shows the allow-all text.
        assertEquals(appCtx.getString(R.string.whitelist_app_card_allow_all_keyword), state.whiteListApps.single { it.packageName == "com.bank" }.displayMessage)

        // the keyword page of the app lists its keywords, and the app card counts them
        vm.initWhiteListKeyWord("com.bank")
        vm.addWhiteListKeyword(WhiteListKeywordItemModel(keyword = "otp", packageName = "com.bank"))
        // one at a time: the page rebuilds its list once per change, and rebuilds may finish out of order
        waitUntil { state.whiteListKeywords.map { it.keyword } == listOf("otp") }
        vm.addWhiteListKeyword(WhiteListKeywordItemModel(keyword = "Salary", packageName = "com.bank"))
        waitUntil { state.whiteListKeywords.map { it.keyword } == listOf("otp", "Salary") }
        // The app card's text follows its keyword count: two keywords read "2 keywords allowed",
        // and one reads "1 keywords allowed".
        waitUntil { state.whiteListApps.single { it.packageName == "com.bank" }.displayMessage == "2 keywords allowed" }

        // first() is "otp", the older keyword, so "Salary" is left.
        vm.deleteWhiteListKeyword(state.whiteListKeywords.first())
        waitUntil { state.whiteListKeywords.map { it.keyword } == listOf("Salary") }
        waitUntil { state.whiteListApps.single { it.packageName == "com.bank" }.displayMessage == "1 keywords allowed" }
        vm.deleteWhiteListApp(state.whiteListApps.single { it.packageName == "com.bank" })
        waitUntil { state.whiteListApps.none { it.packageName == "com.bank" } }
    }

    @Test
    fun historyIsGroupedPerDayAndAppAndSearchable() {
        // Today at 09:00 leaves room for the +1 to +3 ms offsets below to stay on the same day;
        // yesterday is the same hour one day earlier.
        val today = DateTime.now().withTimeAtStartOfDay().plusHours(9).millis
        val yesterday = DateTime(today).minusDays(1).millis
        // Of these six rows, the ongoing k5 is left out of the grouped history, while the pinned
        // k6 is kept.
        insert(
            NotificationItemModel("k1", "com.chat", title = "Anna", message = "Hi", postTime = today + 3),
            NotificationItemModel("k2", "com.mail", title = "Bill", message = "Invoice for anna", postTime = today + 2),
            NotificationItemModel("k3", "com.chat", title = "Cid", message = "Lunch?", postTime = today + 1),
            NotificationItemModel("k4", "com.chat", title = "Dan", message = "Old news", postTime = yesterday),
            NotificationItemModel("k5", "com.music", title = "Playing", postTime = today, isOngoing = true),
            NotificationItemModel("k6", "com.chat", title = "Eve", message = "Pinned", postTime = yesterday + 1, isPined = true),
        )
        startViewModel()

        waitUntil { history().size == 3 }
        val rows = history()
        // Days run newest first, and within a day apps run by their newest item: chat (k1 at +3)
        // comes before mail (k2 at +2).
        assertEquals(listOf("com.chat", "com.mail", "com.chat"), rows.map { it.appPackageName })
        // Yesterday's chat row counts k4 and k6, and today's chat row counts k1 and k3.
        assertEquals(listOf("2", "1", "2"), rows.map { it.notificationCount })
        // The date shows only on the first row of each day.
        assertEquals(listOf(true, false, true), rows.map { it.isDateVisible })
        assertEquals(listOf("k1", "k3"), rows[0].notificationList.map { it.key })
        // Today's total is 3 (k1, k2 and k3) without the ongoing k5.
        assertEquals("3 Notifications", rows[0].totalNotificationCountInDay)
        // displayDay is the two-digit day of the month.
        assertEquals(DateTime(yesterday).toString("dd"), rows[2].displayDay)

        // search looks at title and text whatever the case, newest first
        vm.notificationSearchHistory("ANNA")
        waitUntil { state.dbNotificationSearchHistory.isNotEmpty() }
        // "ANNA" matches k1 by title and k2 by message; k1 is newer by 1 ms.
        assertEquals(listOf("k1", "k2"), state.dbNotificationSearchHistory.map { it.notificationDataModel?.key })
        vm.notificationSearchHistory("")
        // An empty query removes the filter, and five of the six rows come back.
        waitUntil { state.dbNotificationSearchHistory.size == 5 }
    }

    @Test
    fun theLastHistoryBuildStaysWhenAnOlderOneIsSlower() {
        startViewModel()
        // Waits for the first build from the empty table, so that build cannot land after the two
        // builds below.
        waitUntil { state.notificationAppsHistory is Success }
        val burst = (1..400).map { NotificationItemModel("k$it", "com.app$it", title = "T$it") }
        // Times one direct build of the 400 items to size the wait below.
        val started = System.currentTimeMillis()
        buildNotificationAppsHistoryList(burst)
        val buildTime = System.currentTimeMillis() - started

        // the database emits twice in a row: the older, longer list must not win
        vm.getNotificationAppsHistoryList(burst)
        vm.getNotificationAppsHistoryList(burst.take(1))
        // The short list lands first; if the older build finished later, the history would hold
        // 400 rows, one for each distinct app.
        waitUntil { state.notificationAppsHistory is Success && history().size == 1 }
        // Sleeps for twice the measured build time plus 500 ms, then runs the work posted to the
        // main looper, so a slower older build has had every chance to land.
        Thread.sleep(2 * buildTime + 500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, history().size)
    }

    @Test
    fun totalsPerAppCountEveryBlockedAndReceivedNotification() {
        runBlocking {
            // Only the key names the app, so the totals group by its second field: rows 1 to 4 are
            // com.chat and row 5 is com.mail; only i = 2 is not blocked.
            for (i in 1..5) db.notificationsBlockReceivedCountDao().insertNotification(
                NotificationBlockReceivedCountModel("0|${if (i < 5) "com.chat" else "com.mail"}|$i|null|0", isBlocked = i != 2, isReceived = true)
            )
        }
        startViewModel()
        // Blocked counts: com.chat has i = 1, 3 and 4, giving 3, and com.mail has i = 5, giving 1.
        waitUntil { state.totalBlockNotificationData?.map { it.packageName to it.displayMessage } == listOf("com.chat" to "3", "com.mail" to "1") }
        // Received counts all five rows: 4 for com.chat and 1 for com.mail.
        waitUntil { state.totalReceivedNotificationData?.map { it.packageName to it.displayMessage } == listOf("com.chat" to "4", "com.mail" to "1") }
        // The headline total is 3 + 1 = 4 blocked, paired with its label.
        waitUntil { state.totalBlockNotification == "4" to appCtx.getString(R.string.total_blocked) }
    }

    @Test
    fun pinDeleteAndClearAllKeepPinnedAndRemoveStoredImages() {
        // Blocking is switched on so that the posted notifications are stored in history.
        setSwitch(SwitchIdentifier.BLOCK_NOTIFICATION, true)
        val service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        // A 200 by 100 picture; the stored aspect ratio checked below reads 200.
        val picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        val withPicture = NotificationCompat.Builder(appCtx, "test").setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("Shop").setContentText("New deal")
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture)).build()
        // Two shop notifications carry the picture and one chat notification does not; keys keeps
        // their order for the lookups below.
        val keys = listOf(
            shadowOf(service).addActiveNotification("com.shop", 1, withPicture),
            shadowOf(service).addActiveNotification("com.shop", 2, withPicture),
            shadowOf(service).addActiveNotification("com.chat", 3, notification("Anna", "Hi")),
        )
        service.activeNotifications.forEach { service.onNotificationPosted(it) }
        // stored first: the page builds its history once per change, and builds may finish out of order
        waitUntil { runBlocking { db.notificationsDao().getUnpinNormalNotificationsList() }.size == 3 }
        startViewModel()
        waitUntil { listed().size == 3 }
        val rows = keys.map { k -> listed().single { it.key == k } }
        // The stored image URI points to a file; each of the two shop rows has one.
        val pictureFiles = rows.take(2).map { File(Uri.parse(it.imageUri).path!!) }
        assertTrue(pictureFiles.all { it.exists() })
        assertEquals(200, rows[0].imageAspectRatio)

        // pin the first one from its app's list
        vm.setStateSelectedAppNotificationData(rows.take(2))
        vm.onNotificationPinedClick(rows[0], rows.take(2))
        // Both the history and the selected-app list must show the pin.
        waitUntil { listed().any { it.key == keys[0] && it.isPined } && state.selectedAppNotificationData.first().isPined }

        // delete one, with its picture
        vm.removeSelectedAppNotifications(listOf(keys[1]))
        waitUntil { listed().none { it.key == keys[1] } }
        waitUntil { !pictureFiles[1].exists() }

        // clear all keeps the pinned one and its picture
        vm.removeAllNotification()
        waitUntil { listed().map { it.key } == listOf(keys[0]) }
        assertTrue(pictureFiles[0].exists())

        // unpinned, it goes with the next clear all
        vm.onNotificationPinedClick(state.selectedAppNotificationData.first(), state.selectedAppNotificationData)
        waitUntil { listed().none { it.isPined } }
        vm.removeAllNotification()
        // With nothing pinned, clear all empties both the flat list and the grouped history.
        waitUntil { listed().isEmpty() && history().isEmpty() }
        waitUntil { !pictureFiles[0].exists() }
    }

    @Test
    fun stickyNotificationsAreListedAndHiddenOrShown() {
        val service = Robolectric.buildService(MyNotificationListenerService::class.java).create().get()
        // ongoing = true makes this a sticky notification; the chat one is plain and must not be
        // listed.
        val stickyKey = shadowOf(service).addActiveNotification("com.music", 1, notification("Now playing", "Song", ongoing = true))
        shadowOf(service).addActiveNotification("com.chat", 2, notification("Anna", "Hi"))
        // a sticky notification stored earlier that is no longer showing
        insert(NotificationItemModel("0|com.nav|7|null|0", "com.nav", title = "Navigating", isOngoing = true))
        startViewModel()

        // The list is built from the service's active notifications, so the stored com.nav row,
        // which is no longer showing, is left out.
        vm.updateStickyNotificationList(service)
        waitUntil { state.ongoingNotificationList.map { it.notificationDataModel?.key } == listOf(stickyKey) }
        // A newly listed sticky notification starts with isOngoingShow false.
        assertFalse(state.ongoingNotificationList.single().notificationDataModel!!.isOngoingShow)

        // the eye marks it hidden, a second tap shows it again
        vm.onOngoingNotificationClick(stickyKey, false, service)
        waitUntil { state.ongoingNotificationList.single().notificationDataModel!!.isOngoingShow }
        vm.onOngoingNotificationClick(stickyKey, true, service)
        waitUntil { !state.ongoingNotificationList.single().notificationDataModel!!.isOngoingShow }
    }

    /**
     * Counts only ENQUEUED work, so work with the same tag that has finished or been cancelled is
     * ignored; the tag is the alarm time in millis as text.
     */
    private fun enqueuedClearAllWork(tag: Long) = WorkManager.getInstance(appCtx).getWorkInfosByTag(tag.toString()).get()
        .filter { it.state == WorkInfo.State.ENQUEUED }

    /** Picks [hour]:[minute] and the given days on the schedule page, as taps on them do, and saves. */
    private fun schedule(hour: Int, minute: Int, vararg days: Pair<Int, String>) {
        waitUntil { state.clearAllSchedulePageItemList.isNotEmpty() }
        vm.prepareSelectedTime(hour, minute)
        // The selected time is held in minutes from midnight: 19:05 gives 19 * 60 + 5 = 1145.
        waitUntil { state.selectedTime == hour * 60L + minute }
        for ((day, selection) in days) {
            // Each call toggles one day, and selection is the expected digit string after that
            // toggle: 1, 13, 137, then 37 when day 1 is tapped again.
            vm.preparedSelectedDays(day)
            waitUntil { state.selectedWeekDays == selection }
        }
        vm.storeDaysAndTime()
        // A save is confirmed by the stored day value, which is the last selection read as a
        // number, so "37" becomes 37.
        waitUntil { runBlocking { SwitchStatusValues.getClearAllNotificationSelectedDay() } == days.last().second.toLong() }
    }

    @Test
    fun scheduleDaysToggleButSavingIsRefusedWithoutPremium() {
        startViewModel()
        waitUntil { state.clearAllSchedulePageItemList.isNotEmpty() }
        assertEquals(appCtx.getString(R.string.schedule_clear_notification_select_time_card_title), state.clearAllSchedulePageItemList.first().title)
        schedule(19, 5, 1 to "1", 3 to "13", 7 to "137", 1 to "37")

        // 19:05 shows in the card title as 7:05 PM.
        assertEquals("Scheduled for 7:05 PM", state.clearAllSchedulePageItemList.first().title)
        // Sunday comes first on the page
        assertEquals(listOf(7, 3), state.clearAllScheduleSelectedDaysList.filter { it.isSelected }.map { it.dayNumber })
        // Without premium the card shows the error text and no alarm is stored, so the alarm id
        // stays 0.
        waitUntil { state.clearAllScheduleCardValue == appCtx.getString(R.string.clear_all_schedule_card_value_error) }
        assertEquals(0L, runBlocking { SwitchStatusValues.getScheduleClearAllAlarmIdStatus() })
    }

    @Test
    fun scheduledClearAllRunsAndSchedulesTheNextWeek() {
        buyPremium()
        insert(
            NotificationItemModel("k1", "com.chat", title = "Anna", message = "Hi"),
            NotificationItemModel("k2", "com.bank", title = "Bank", message = "Salary"),
            NotificationItemModel("k3", "com.chat", title = "Bob", message = "Keep", isPined = true),
        )
        startViewModel()
        // com.bank is whitelisted for the scheduled clear, so its row survives the run.
        vm.addClearAllScheduleWhiteListApp(DisplayAppsItemModel(appName = "Bank", packageName = "com.bank"))
        waitUntil { state.clearAllScheduleWhiteListApps.map { it.packageName } == listOf("com.bank") }
        val tomorrow = DateTime.now().plusDays(1)
        // 450 minutes is 7:30, the time picked below, so the alarm is tomorrow at 7:30 in millis.
        val alarm = tomorrow.withTimeAtStartOfDay().plusMinutes(450).millis
        // Joda's dayOfWeek runs from 1 to 7; picking it once makes the selection that single
        // digit.
        schedule(7, 30, tomorrow.dayOfWeek to "${tomorrow.dayOfWeek}")

        // The stored alarm id is the next run's time in millis, and the work is tagged with the
        // same value.
        waitUntil { runBlocking { SwitchStatusValues.getScheduleClearAllAlarmIdStatus() } == alarm }
        assertEquals(1, enqueuedClearAllWork(alarm).size)
        // The card shows the next run as day, month, year and 12-hour time.
        waitUntil { state.clearAllScheduleCardValue == "Next clear: " + DateTime(alarm).toString("dd MMM yyyy, h:mm a") }

        // the time comes: the work asks NotificationActionService to clear
        DateTimeUtils.setCurrentMillisFixed(alarm + 1_000)
        try {
            val worker = TestListenableWorkerBuilder<ScheduleCleatAllNotificationWorker>(appCtx)
                .setInputData(workDataOf("scheduleId" to alarm.toString())).build()
            assertEquals(ListenableWorker.Result.success(), worker.doWork())
            // Drains the recorded service starts until the one for NotificationActionService,
            // skipping the others; if none matches, the sequence ends on null and first throws.
            val intent = generateSequence { shadowOf(appCtx as Application).nextStartedService }
                .first { it.component?.className == NotificationActionService::class.java.name }
            assertEquals(NotificationActionService.Companion.Actions.CLEAR_ALL_SCHEDULE_BLOCK_NOTIFICATION_ACTION, intent.action)
            // Robolectric only records started services, so the intent is delivered to a built
            // service by hand.
            Robolectric.buildService(NotificationActionService::class.java, intent).create().startCommand(0, 1)

            // whitelisted and pinned notifications stay; the same time next week is scheduled
            val nextWeek = DateTime(alarm).plusWeeks(1).millis
            waitUntil { runBlocking { SwitchStatusValues.getScheduleClearAllAlarmIdStatus() } == nextWeek }
            // k1 is gone, and the pinned k3 and the whitelisted k2 remain, in the order
            // getAllNotifications returns them.
            assertEquals(listOf("k3", "k2"), runBlocking(Dispatchers.IO) { db.notificationsDao().getAllNotifications() }.map { it.key })
            assertEquals(1, enqueuedClearAllWork(nextWeek).size)
            // The old alarm's work is no longer enqueued once it has run.
            assertTrue(enqueuedClearAllWork(alarm).isEmpty())
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    @Test
    fun settingSwitchesAreStoredAndShapeTheCountNotification() {
        startViewModel()
        // single fails if the identifier is missing from the list or appears twice.
        fun item(id: SettingPageItemIdentifiers) = state.settingsPageItemList.single { it.identifier == id }
        waitUntil { state.settingsPageItemList.isNotEmpty() }

        // each change passes the row's current status, and its opposite is stored
        vm.updateSwitchStatus(SwitchIdentifier.BLOCK_NOTIFICATION, item(BLOCK).switchStatus)
        // Turning on blocking also posts the count notification.
        waitUntil { item(BLOCK).switchStatus && countNotification() != null }
        assertTrue(runBlocking { SwitchStatusValues.getBlockNotificationSwitchStatus() })
        // each switch re-posts the count notification: a blank status bar icon, then secret on the lock screen
        vm.updateSwitchStatus(SwitchIdentifier.HIDE_FOCUSX_STATUS_BAR_ICON, item(HIDE_FOCUSX_STATUS_BAR_ICON).switchStatus)
        // Hiding the status bar icon swaps the small icon for ic_tranparent.
        waitUntil { item(HIDE_FOCUSX_STATUS_BAR_ICON).switchStatus && countNotification()?.smallIcon?.resId == R.drawable.ic_tranparent }
        vm.updateSwitchStatus(SwitchIdentifier.HIDE_FOCUSX_IN_LOCK_SCREEN, item(HIDE_FOCUSX_LOCK_SCREEN).switchStatus)
        // Hiding on the lock screen sets the notification's visibility to secret.
        waitUntil { item(HIDE_FOCUSX_LOCK_SCREEN).switchStatus && countNotification()?.visibility == Notification.VISIBILITY_SECRET }
        // The icon setting still holds after the lock screen change has re-posted the
        // notification.
        assertEquals(R.drawable.ic_tranparent, countNotification()!!.smallIcon.resId)

        vm.updateSwitchStatus(SwitchIdentifier.HIDE_FOCUSX_NOTIFICATION, item(HIDE_FOCUSX_NOTIFICATION).switchStatus)
        // Hiding the FocusX notification removes it altogether.
        waitUntil { item(HIDE_FOCUSX_NOTIFICATION).switchStatus && countNotification() == null }

    }
}
