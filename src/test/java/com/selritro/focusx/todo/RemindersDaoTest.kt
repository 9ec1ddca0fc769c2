/*
 * Checks how the reminders DAO sorts stored rows into upcoming and history around a given now, for
 * the ONCE and REPEAT types. insert puts each reminder's start in both selectedDateWithTime and
 * startDateWithTime. ids turns results into sorted createdTime lists, so the order a query returns
 * does not matter.
 */
package com.selritro.focusx.todo

import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.reminders.RemindersItemModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemindersDaoTest {
    private val dao = AppDatabase.getInstance().remindersDao()
    private val now = 1_000_000L
    private val once = TabIdentifier.ONCE.value
    private val repeat = TabIdentifier.REPEAT.value

    @Test
    fun onceRemindersSplitAtNowBetweenUpcomingAndHistory() = runBlocking {
        // A start exactly at now counts as upcoming and one a millisecond earlier as history. The
        // REPEAT row appears in neither ONCE query.
        insert(1, once, start = now)
        insert(2, once, start = now - 1)
        insert(3, once, start = now + 1)
        insert(4, repeat, start = now + 1, end = now + 100)

        assertEquals(listOf(1L, 3L), ids(dao.getUpcomingReminderListForOnce(now, once)))
        assertEquals(listOf(2L), ids(dao.getHistoryReminderListForOnce(now, once)))
    }

    @Test
    fun repeatRemindersAreUpcomingUntilTheirEndAndForeverOnesNeverEnd() = runBlocking {
        insert(10, repeat, start = now + 100, end = now + 200)
        // Reminder 11 starts after its own end and is expected in neither end-date list. Reminder
        // 12 has started but not ended, so it is upcoming. Reminder 13 has ended, so it is
        // history.
        insert(11, repeat, start = now + 300, end = now + 200)
        insert(12, repeat, start = now - 100, end = now + 100)
        insert(13, repeat, start = now - 200, end = now - 100)
        // Reminders 20 and 21 have no end, and both are expected upcoming whether they start
        // before or after now.
        insert(20, repeat, start = now - 100)
        insert(21, repeat, start = now + 100)

        assertEquals(listOf(10L, 12L), ids(dao.getUpcomingReminderListForRepeatWithEndDate(now, repeat)))
        assertEquals(listOf(13L), ids(dao.getHistoryReminderListForRepeatWithEndDate(now, repeat)))
        assertEquals(listOf(20L, 21L), ids(dao.getUpcomingReminderListForRepeatForever(now, repeat, Long.MAX_VALUE)))
        // findReminder takes the id as a string.
        assertEquals(repeat, dao.findReminder("12")?.type)
    }

    /**
     * endDate is used as a flag: 0 when no end is given, which is a forever reminder, and 1
     * otherwise; endDateWithTime holds the end itself.
     */
    private suspend fun insert(id: Long, type: String, start: Long, end: Long = 0L) =
        dao.insertReminders(
            RemindersItemModel(
                createdTime = id, task = "Task $id", type = type, selectedDateWithTime = start, startDateWithTime = start,
                endDate = if (end == 0L) 0L else 1L, endDateWithTime = end
            )
        )

    private fun ids(list: List<RemindersItemModel>) = list.map { it.createdTime }.sorted()
}
