/*
 * Follows a due reminder from scheduling to dismissal. Scheduling enqueues WorkManager work tagged
 * with the reminder's createdTime. Once the work's delay is met, it starts
 * TaskReminderNotificationService, which shows an ongoing notification until it is dismissed or
 * times out and then schedules the next reminder. Joda's clock is moved to today's noon, so
 * reminder times are fixed relative to the run. WorkManager runs on a SynchronousExecutor, so
 * enqueued work executes inline. Each test stores its reminders in the shared database first, and
 * tearDown puts Joda back on the system clock.
 */
package com.selritro.focusx.todo

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.selritro.focusx.blocknotification.waitUntil
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.reminders.RemindersItemModel
import com.selritro.focusx.features.todoReminderPage.services.TaskReminderNotificationService
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReminderFiringTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * This is computed from the real clock before setUp shifts it. Noon leaves room for a reminder
     * an hour later on the same day, whenever the test runs.
     */
    private val noon = DateTime.now().withTimeAtStartOfDay().plusHours(12)

    @Before
    fun setUp() {
        setClock(noon)
        // The test WorkManager must exist before anything schedules work; delays then pass only
        // when the test driver says so.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun dueReminderRingsWithNotificationAndDismissSchedulesTheNextOne() {
        val stretch = reminder(1L, "Stretch", noon.plusHours(1))
        val read = reminder(2L, "Read", noon.plusDays(1))
        // Only the earliest pending reminder is expected to get work: Stretch, one hour away, gets
        // a job and Read, one day away, gets none.
        runBlocking { ReminderPageUtils.setAlarmForTaskReminder() }

        // The next reminder waits in WorkManager until its time.
        val work = workByTag(stretch).single()
        assertEquals(0, workByTag(read).size)

        // Its time comes: the worker starts the reminder service.
        setClock(noon.plusHours(1).plusSeconds(1))
        // The delay is marked as met and the work runs inline on the synchronous executor, so the
        // service start is already queued on the next line.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)
        val startIntent = shadowOf(app).nextStartedService
        assertEquals(TaskReminderNotificationService::class.java.name, startIntent.component!!.className)

        val service = Robolectric.buildService(TaskReminderNotificationService::class.java, startIntent).create().startCommand(0, 1)
        val notification = waitForNotification(service.get().notificationId)
        assertEquals("Reminder", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Stretch", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The ongoing flag keeps the notification up until someone acts on it, which is why
        // dismissal goes through its action.
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)

        // Dismiss stops the service and schedules the following reminder.
        val dismiss = notification.actions.single()
        assertEquals("Dismiss", dismiss.title.toString())
        // The intent saved in the action's PendingIntent is delivered to the same service instance
        // with startId 2, as tapping Dismiss would do.
        service.withIntent(shadowOf(dismiss.actionIntent).savedIntent).startCommand(0, 2)
        assertEquals(TaskReminderNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // The system destroys a stopped service right away.
        service.destroy()
        // Read is the only reminder still ahead, so it should now have one enqueued job; waitUntil
        // allows that scheduling to finish after destroy returns.
        waitUntil { workByTag(read).size == 1 }
    }

    @Test
    fun unansweredReminderStopsAfterFortySeconds() {
        val stretch = reminder(1L, "Stretch", noon.plusHours(1))
        val start = Intent(app, TaskReminderNotificationService::class.java).setAction("start").putExtra("reminderId", 1L)
        // The service is started directly with the "start" action and the reminderId extra,
        // without going through WorkManager.
        Robolectric.buildService(TaskReminderNotificationService::class.java, start).create().startCommand(0, 1)

        // Idling 39 seconds and then 1 more pins the timeout at exactly 40 seconds: the service
        // has not stopped at 39 and has stopped at 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(39))
        assertNull(shadowOf(app).nextStoppedService)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(TaskReminderNotificationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // and, as a dismiss does, schedules the next reminder
        waitUntil { workByTag(stretch).size == 1 }
    }

    /**
     * Builds a ONCE reminder whose id is createdTime. selectedDate holds the day's midnight,
     * selectedTime the minutes since midnight and selectedDateWithTime the full instant. For
     * example, 13:00 gives selectedTime 780. The reminder is stored before it is returned.
     */
    private fun reminder(id: Long, task: String, at: DateTime): RemindersItemModel =
        RemindersItemModel(
            createdTime = id, task = task, type = TabIdentifier.ONCE.value, selectedDate = at.withTimeAtStartOfDay().millis,
            selectedTime = at.minuteOfDay.toLong(), selectedDateWithTime = at.millis
        ).also { runBlocking { AppDatabase.getInstance().remindersDao().insertReminders(it) } }

    /**
     * Only ENQUEUED work counts, so finished or cancelled jobs under the same createdTime tag are
     * ignored.
     */
    private fun workByTag(reminder: RemindersItemModel): List<WorkInfo> =
        WorkManager.getInstance(app).getWorkInfosByTag(reminder.createdTime.toString()).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }

    /**
     * Joda adds this offset to System.currentTimeMillis, so DateTime.now() reads as at and keeps
     * ticking from there.
     */
    private fun setClock(at: DateTime) = DateTimeUtils.setCurrentMillisOffset(at.millis - System.currentTimeMillis())

    private fun waitForNotification(id: Int): Notification {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Polls the shadow NotificationManager until the id is posted, then returns that
        // notification.
        waitUntil { shadowOf(manager).getNotification(id) != null }
        return shadowOf(manager).getNotification(id)
    }
}
