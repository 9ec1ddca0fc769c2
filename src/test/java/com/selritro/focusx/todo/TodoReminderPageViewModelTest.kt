package com.selritro.focusx.todo

import com.airbnb.mvrx.withState
import com.selritro.focusx.blocknotification.waitUntil
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.reminders.RemindersItemModel
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageRepository
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.repository.TodoReminderPageRepository
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TodoReminderPageViewModelTest {

    private lateinit var viewModel: TodoReminderPageViewModel

    @Before
    fun setUp() {
        // Today at noon, so "later today" and "earlier today" both exist whenever the test runs.
        DateTimeUtils.setCurrentMillisOffset(DateTime.now().withTimeAtStartOfDay().plusHours(12).millis - System.currentTimeMillis())
        runBlocking {
            AppDatabase.getInstance().remindersDao().insertReminders(
                RemindersItemModel(1L, "Old note", TabIdentifier.ONCE.value, selectedDateWithTime = DateTime.now().minusDays(2).millis)
            )
        }
        // The view model loads the stored reminders on construction, and waiting for history to
        // fill makes sure the first action sees Old note.
        viewModel = TodoReminderPageViewModel(
            TodoReminderPageState(), TodoReminderPageRepository(), BlockNotificationPageRepository(),
            AppDatabase.getInstance().remindersDao(), AppDatabase.getInstance().switchStatusDao()
        )
        // The page has loaded what was stored before the user adds anything.
        waitUntil { state().historyItemList.isNotEmpty() }
    }

    @After
    fun tearDown() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun onceRemindersAreListedUnderTodayUpcomingAndHistoryAndDeleteRemovesThem() {
        val today = DateTime.now()
        // each store rebuilds the three lists in the background; wait for them before the next one
        viewModel.storeReminder("Call mom", TabIdentifier.ONCE.value, picker(today), 14 * 60, remindMeBeforeMinutes = 30)
        waitUntil { tasks() == Triple(listOf("Call mom"), emptyList<String>(), listOf("Old note")) }
        // 9 AM tomorrow lands in upcoming.
        viewModel.storeReminder("Dentist", TabIdentifier.ONCE.value, picker(today.plusDays(1)), 9 * 60)
        waitUntil { tasks() == Triple(listOf("Call mom"), listOf("Dentist"), listOf("Old note")) }
        // 8 AM today is already past at noon, so Breakfast goes to history, listed ahead of Old
        // note.
        viewModel.storeReminder("Breakfast", TabIdentifier.ONCE.value, picker(today), 8 * 60)
        waitUntil { tasks() == Triple(listOf("Call mom"), listOf("Dentist"), listOf("Breakfast", "Old note")) }

        val todayItem = state().todayItemList.single()
        assertEquals("Call mom", todayItem.task)
        assertEquals("2:00 PM", todayItem.time)
        assertEquals(today.toString("MMM dd, yyyy"), todayItem.date)
        assertEquals("30 min", todayItem.remindMeBefore)
        // The stored instant is the picked day's midnight plus 14 hours, which shows that date and
        // time are combined in the local zone.
        assertEquals(today.withTimeAtStartOfDay().plusHours(14).millis, todayItem.storeData!!.selectedDateWithTime)

        viewModel.deleteReminder(todayItem.storeData!!.createdTime)
        waitUntil { state().todayItemList.isEmpty() }
        // Old note, Dentist and Breakfast remain, so delete removes the row from the database, not
        // just from the list.
        assertEquals(3, runBlocking { AppDatabase.getInstance().remindersDao().getAllReminders() }.size)
    }

    @Test
    fun repeatRemindersShowTheirNextTimeRangeAndRepeat() {
        val today = DateTime.now()
        // Every day at 13:00 from two days ago until in five days: next time is today at 13:00.
        viewModel.storeReminder(
            "Water plants", TabIdentifier.REPEAT.value, selectedTimeInMinute = 13 * 60,
            startDateDdMmYyyyDate = picker(today.minusDays(2)), endDateDdMmYyyyDate = picker(today.plusDays(5)),
            repeatMinutes = 24 * 60
        )
        // Repeating every 1440 minutes from 13:00 two days ago makes the next time today at 13:00,
        // after noon, so Water plants is under today.
        waitUntil { tasks() == Triple(listOf("Water plants"), emptyList<String>(), listOf("Old note")) }
        // Forever, on tomorrow's week day only.
        val tomorrow = today.plusDays(1)
        // selectedDays takes Joda's day-of-week number. With no end date the reminder runs
        // forever, so its next time is tomorrow at 7:00 and it is upcoming.
        viewModel.storeReminder(
            "Gym", TabIdentifier.REPEAT.value, selectedTimeInMinute = 7 * 60,
            startDateDdMmYyyyDate = picker(today), selectedDays = tomorrow.dayOfWeek
        )
        waitUntil { tasks() == Triple(listOf("Water plants"), listOf("Gym"), listOf("Old note")) }
        // Ended three days ago.
        viewModel.storeReminder(
            "Course", TabIdentifier.REPEAT.value, selectedTimeInMinute = 10 * 60,
            startDateDdMmYyyyDate = picker(today.minusDays(10)), endDateDdMmYyyyDate = picker(today.minusDays(3)),
            repeatMinutes = 60
        )
        // An end three days ago sends Course to history, after Old note.
        waitUntil { tasks() == Triple(listOf("Water plants"), listOf("Gym"), listOf("Old note", "Course")) }

        val daily = state().todayItemList.single()
        assertEquals("Water plants", daily.task)
        assertEquals(today.withTimeAtStartOfDay().plusHours(13).millis, daily.storeData!!.selectedDateWithTime)
        assertEquals("${day(today.minusDays(2))} - ${day(today.plusDays(5))}", daily.date)
        // repeatMinutes of 1440 is formatted as "1 Days", and 60 as "1 hr" below.
        assertEquals("1 Days", daily.repeatType)

        val weekly = state().upcomingItemList.single()
        assertEquals("Gym", weekly.task)
        assertEquals(tomorrow.withTimeAtStartOfDay().plusHours(7).millis, weekly.storeData!!.selectedDateWithTime)
        assertEquals("${day(today)} - Forever", weekly.date)
        assertEquals(tomorrow.dayOfWeek().asShortText, weekly.repeatType)
        // isForeverTaskRunning is 1 for the reminder stored without an end date.
        assertEquals(1, weekly.storeData!!.isForeverTaskRunning)

        val ended = state().historyItemList.last()
        assertEquals("Course", ended.task)
        assertEquals("1 hr", ended.repeatType)

        // Every week at 13:00 from two days ago: next time is in five days, not today.
        viewModel.storeReminder(
            "Laundry", TabIdentifier.REPEAT.value, selectedTimeInMinute = 13 * 60,
            startDateDdMmYyyyDate = picker(today.minusDays(2)), repeatMinutes = 7 * 24 * 60
        )
        waitUntil { tasks().second == listOf("Gym", "Laundry") }
        // Counting in whole weeks from two days ago, today's 13:00 is not an occurrence; the start
        // plus seven days gives 13:00 five days from now.
        assertEquals(today.minusDays(2).withTimeAtStartOfDay().plusDays(7).plusHours(13).millis, state().upcomingItemList.last().storeData!!.selectedDateWithTime)
    }

    @Test
    fun weekDayChipsToggleDigitsOfTheSelection() {
        // Each tap rebuilds the day chips in the background; wait for them before the next tap.
        assertEquals(15, viewModel.getTotalAddReminderSelectedDay(3, 135))
        waitUntil { selectedChips() == listOf(1, 5) }
        assertEquals(152, viewModel.getTotalAddReminderSelectedDay(2, 15))
        waitUntil { selectedChips() == listOf(1, 2, 5) }
        assertEquals(0, viewModel.getTotalAddReminderSelectedDay(3, 3))
        waitUntil { selectedChips().isEmpty() }
        // A selection of 0 means no days, so adding day 5 gives just 5.
        assertEquals(5, viewModel.getTotalAddReminderSelectedDay(5, 0))
        waitUntil { selectedChips() == listOf(5) }
    }

    private fun tasks() = state().run { Triple(todayItemList.map { it.task }, upcomingItemList.map { it.task }, historyItemList.map { it.task }) }

    private fun selectedChips() = state().selectedDaysList.filter { it.isSelected }.map { it.dayNumber }.sorted()

    /**
     * withState returns the view model's current state synchronously.
     */
    private fun state(): TodoReminderPageState = withState(viewModel) { it }

    /**
     * Gives the text the date picker produces: day, month and year as unpadded numbers separated
     * by spaces, day first.
     */
    private fun picker(date: DateTime) = "${date.dayOfMonth} ${date.monthOfYear} ${date.year}"

    private fun day(date: DateTime) = date.toString("MMM dd, yyyy")
}
