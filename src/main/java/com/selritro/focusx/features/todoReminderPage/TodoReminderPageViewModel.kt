package com.selritro.focusx.features.todoReminderPage

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selritro.focusx.R
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.reminders.RemindersDao
import com.selritro.focusx.database.reminders.RemindersItemModel
import com.selritro.focusx.database.switchStatus.SwitchStatusDao
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageRepository
import com.selritro.focusx.features.todoReminderPage.data.ReminderDisplayItemModel
import com.selritro.focusx.features.todoReminderPage.identifiers.RepeatTypeItemIdentifiers
import com.selritro.focusx.features.todoReminderPage.repository.TodoReminderPageRepository
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import splitties.init.appCtx
import timber.log.Timber

/**
 * Both DAOs are nullable; every use goes through ?., so with a null reminderDb the reads yield
 * empty lists and inserts or deletes are silently skipped.
 */
class TodoReminderPageViewModel(
    initialState: TodoReminderPageState,
    private val todoReminderPageRepository: TodoReminderPageRepository,
    private val blockNotificationPageRepository: BlockNotificationPageRepository,
    internal val reminderDb: RemindersDao?,
    private val switchStatusDb: SwitchStatusDao?
) :
    MavericksViewModel<TodoReminderPageState>(initialState) {

    /**
     * Builds each view model with new repository instances and DAOs taken from the AppDatabase
     * singleton.
     */
    companion object :
        MavericksViewModelFactory<TodoReminderPageViewModel, TodoReminderPageState> {

        override fun create(viewModelContext: ViewModelContext, state: TodoReminderPageState)
                : TodoReminderPageViewModel {
            return TodoReminderPageViewModel(
                state,
                TodoReminderPageRepository(),
                BlockNotificationPageRepository(),
                AppDatabase.getInstance().remindersDao(),
                AppDatabase.getInstance().switchStatusDao()
            )
        }
    }

    /**
     * Each loader starts its own coroutine, so the state fields fill in whenever each one
     * finishes, not in this order. The day and remind-before pickers are seeded with 0L, and the
     * repeat-type picker with RepeatTypeItemIdentifiers.DAY.
     */
    init {
        getPageTabList()
        getAddReminderPageItemList()
        getAddReminderTypeTabList()
        getReminderSelectedDaysList(0L)
        getReminderExcludeDaysList(0L)
        getReminderMeBeforeList(0L)
        getRepeatTypeItemList(RepeatTypeItemIdentifiers.DAY)
        updateReminderList()
    }

    /**
     * runCatching swallows any repository or setState failure, which leaves
     * addReminderPageItemList at its previous value.
     */
    private fun getAddReminderPageItemList() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val list = todoReminderPageRepository.addReminderPageItemList()
                setState {
                    copy(
                        addReminderPageItemList = list,
                    )
                }
            }
        }
    }

    /**
     * execute hands the reducer an Async wrapper, so addReminderTypeTabList passes through loading
     * and then success or failure, unlike the runCatching loaders.
     */
    private fun getAddReminderTypeTabList() {
        suspend {
            todoReminderPageRepository.addReminderTypeTabList()
        }.execute(dispatcher = Dispatchers.IO, reducer = {
            copy(
                addReminderTypeTabList = it,
            )
        })
    }

    private fun getPageTabList() {
        suspend {
            todoReminderPageRepository.pageTabList()
        }.execute(dispatcher = Dispatchers.IO, reducer = {
            copy(
                pageTabList = it,
            )
        })
    }

    /**
     * Uses the same repository call as the selected-days list, so both pickers start from
     * identical items built for the given day value.
     */
    private fun getReminderExcludeDaysList(selectedDay: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val list = blockNotificationPageRepository
                    .clearAllScheduleSelectDaysItemList(selectedDay)
                setState {
                    copy(
                        addReminderExcludeDaysList = list,
                    )
                }
            }
        }
    }

    /**
     * Called again from getTotalAddReminderSelectedDay with the new encoded selection so the
     * picker reflects it.
     */
    private fun getReminderSelectedDaysList(selectedDay: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val list = blockNotificationPageRepository
                    .clearAllScheduleSelectDaysItemList(selectedDay)
                setState {
                    copy(
                        selectedDaysList = list,
                    )
                }
            }
        }
    }

    /**
     * Past reminders come from two queries against the current time, one for ONCE reminders and
     * one for REPEAT reminders. They are merged and sorted newest first, then grouped by calendar
     * day. Only the first item of each day gets isDateVisible = true. Example: 10:00 and 08:00 on
     * one day, then 18:00 the day before, gives true, false, true.
     */
    private suspend fun initHistoryRemindersItems() {
        var dayStartMillis: Long
        val historyReminderListForOnce = reminderDb?.getHistoryReminderListForOnce(DateTime.now().millis, TabIdentifier.ONCE.value) ?: listOf()
        val historyReminderListForRepeat =
            reminderDb?.getHistoryReminderListForRepeatWithEndDate(DateTime.now().millis, TabIdentifier.REPEAT.value) ?: listOf()

        val historyReminderListFinally =
            (historyReminderListForOnce + historyReminderListForRepeat)
                .sortedByDescending { it.selectedDateWithTime }

        // Starting at 0L makes the first item's day differ from the previous one, so the first
        // item shows its date header.
        var previousDayStartMillis = 0L
        val displayFinalList: MutableList<ReminderDisplayItemModel> = mutableListOf()
        historyReminderListFinally.forEachIndexed { _, reminderModel ->
            dayStartMillis = DateTime(reminderModel.selectedDateWithTime)
                .withTimeAtStartOfDay().millis
            // A ONCE reminder shows its single date. A REPEAT reminder with endDateWithTime 0
            // shows the start date followed by the "forever" string. Anything else shows start and
            // end dates.
            val dateRange =
                when {
                    reminderModel.type == TabIdentifier.ONCE.value -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.selectedDateWithTime)
                    }

                    reminderModel.endDateWithTime == 0L &&
                            reminderModel.type == TabIdentifier.REPEAT.value -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.startDateWithTime) +
                                " - " + appCtx.getString(R.string.forever)
                    }

                    else -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.startDateWithTime) +
                                " - " + TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.endDateWithTime)
                    }
                }
            // Only REPEAT reminders get a repeat label. selectedDays 0 means an interval in
            // repeatMinutes; otherwise the encoded day number is turned into day names.
            val repeatDurations = if (reminderModel.type == TabIdentifier.REPEAT.value) {
                if (reminderModel.selectedDays == 0L)
                //Repeat minutes
                    TimeConversionUtils.getDisplayDurationBreakDownFromMinutes(reminderModel.repeatMinutes)
                else
                //Selected Days
                    TimeConversionUtils.getDisplayDayNamesFromNumber(reminderModel.selectedDays.toInt())
            } else ""
            // remindMeBeforeMinutes * 1000 * 60 converts minutes to milliseconds for the duration
            // formatter; 15 minutes becomes 900,000 ms.
            val reminderSingleItem =
                ReminderDisplayItemModel(
                    task = reminderModel.task,
                    date = dateRange,
                    time = TimeConversionUtils.convertMillisToHhMmAFormat(reminderModel.selectedDateWithTime),
                    repeatType = repeatDurations,
                    remindMeBefore = TimeConversionUtils.getDisplayDurationBreakDown(reminderModel.remindMeBeforeMinutes * 1000 * 60),
                    displayDay = TimeConversionUtils.convertMillisToDDFormat(reminderModel.selectedDateWithTime),
                    displayMonth = TimeConversionUtils.convertMillisToMMMFormat(reminderModel.selectedDateWithTime),
                    displayYear = TimeConversionUtils.convertMillisToyyyyFormat(reminderModel.selectedDateWithTime),
                    isDateVisible = previousDayStartMillis != dayStartMillis,
                    storeData = reminderModel
                )

            // Updated only after the item is built, so isDateVisible above compares against the
            // previous item's day.
            if (previousDayStartMillis != dayStartMillis) {
                previousDayStartMillis = dayStartMillis
            }
            displayFinalList.add(reminderSingleItem)

        }
        // Any failure while publishing is swallowed, and historyItemList keeps its old value.
        runCatching {
            setState {
                copy(historyItemList = displayFinalList)
            }
        }
    }

    /**
     * Today's reminders are the first list of the pair from
     * ReminderPageUtils.getUpcomingReminderList, used in the order returned with no sorting here.
     * The day, month and year fields show the current date instead of each reminder's own date.
     */
    private suspend fun initTodayRemindersItems() {
        val todayAndUpcomingReminders = ReminderPageUtils.getUpcomingReminderList()
        val todayReminderListFinally = todayAndUpcomingReminders.first

        // Only the item whose createdTime matches the first entry shows the date header, so
        // today's group gets one header; an empty list gives null and no header.
        val nextUpcoming = todayReminderListFinally.firstOrNull()

        // Builds one display item per reminder, with the same date-range and repeat-label rules as
        // the history list.
        val displayFinalList: MutableList<ReminderDisplayItemModel> = mutableListOf()
        todayReminderListFinally.forEachIndexed { _, reminderModel ->
            val repeatDurations = if (reminderModel.type == TabIdentifier.REPEAT.value) {
                if (reminderModel.selectedDays == 0L)
                //Repeat minutes
                    TimeConversionUtils.getDisplayDurationBreakDownFromMinutes(reminderModel.repeatMinutes)
                else
                //Selected Days
                    TimeConversionUtils.getDisplayDayNamesFromNumber(reminderModel.selectedDays.toInt())
            } else ""
            val dateRange =
                when {
                    reminderModel.type == TabIdentifier.ONCE.value -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.selectedDateWithTime)
                    }

                    reminderModel.endDateWithTime == 0L &&
                            reminderModel.type == TabIdentifier.REPEAT.value -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.startDateWithTime) +
                                " - " + appCtx.getString(R.string.forever)
                    }

                    else -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.startDateWithTime) +
                                " - " + TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.endDateWithTime)
                    }
                }
            val reminderSingleItem =
                ReminderDisplayItemModel(
                    task = reminderModel.task,
                    date = dateRange,
                    time = TimeConversionUtils.convertMillisToHhMmAFormat(reminderModel.selectedDateWithTime),
                    repeatType = repeatDurations,
                    remindMeBefore = TimeConversionUtils.getDisplayDurationBreakDown(reminderModel.remindMeBeforeMinutes * 1000 * 60),
                    displayDay = TimeConversionUtils.convertMillisToDDFormat(DateTime.now().millis),
                    displayMonth = TimeConversionUtils.convertMillisToMMMFormat(DateTime.now().millis),
                    displayYear = TimeConversionUtils.convertMillisToyyyyFormat(DateTime.now().millis),
                    isDateVisible = nextUpcoming != null && nextUpcoming.createdTime == reminderModel.createdTime,
                    storeData = reminderModel
                )
            displayFinalList.add(reminderSingleItem)

        }
        runCatching {
            setState {
                copy(todayItemList = displayFinalList)
            }
        }
    }

    /**
     * Upcoming reminders are the second list of the pair, fetched by a separate call from the one
     * in initTodayRemindersItems. They are sorted oldest first and grouped per calendar day with
     * the same previous-day comparison as the history list.
     */
    private suspend fun initUpcomingRemindersItems() {
        var dayStartMillis: Long
        val todayAndUpcomingReminders = ReminderPageUtils.getUpcomingReminderList()
        val upcomingReminderListFinally =
            todayAndUpcomingReminders.second.toMutableList().sortedBy { it.selectedDateWithTime }

        var previousDayStartMillis = 0L
        val displayFinalList: MutableList<ReminderDisplayItemModel> = mutableListOf()
        upcomingReminderListFinally.forEachIndexed { _, reminderModel ->
            dayStartMillis = DateTime(reminderModel.selectedDateWithTime)
                .withTimeAtStartOfDay().millis
            val dateRange =
                when {
                    reminderModel.type == TabIdentifier.ONCE.value -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.selectedDateWithTime)
                    }

                    reminderModel.endDateWithTime == 0L &&
                            reminderModel.type == TabIdentifier.REPEAT.value -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.startDateWithTime) +
                                " - " + appCtx.getString(R.string.forever)
                    }

                    else -> {
                        TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.startDateWithTime) +
                                " - " + TimeConversionUtils.convertMillisToMonthDateYearFormat(reminderModel.endDateWithTime)
                    }
                }
            val repeatDurations = if (reminderModel.type == TabIdentifier.REPEAT.value) {
                if (reminderModel.selectedDays == 0L)
                //Repeat minutes
                    TimeConversionUtils.getDisplayDurationBreakDownFromMinutes(reminderModel.repeatMinutes)
                else
                //Selected Days
                    TimeConversionUtils.getDisplayDayNamesFromNumber(reminderModel.selectedDays.toInt())
            } else ""
            val reminderSingleItem =
                ReminderDisplayItemModel(
                    task = reminderModel.task,
                    date = dateRange,
                    time = TimeConversionUtils.convertMillisToHhMmAFormat(reminderModel.selectedDateWithTime),
                    repeatType = repeatDurations,
                    remindMeBefore = TimeConversionUtils.getDisplayDurationBreakDown(reminderModel.remindMeBeforeMinutes * 1000 * 60),
                    displayDay = TimeConversionUtils.convertMillisToDDFormat(reminderModel.selectedDateWithTime),
                    displayMonth = TimeConversionUtils.convertMillisToMMMFormat(reminderModel.selectedDateWithTime),
                    displayYear = TimeConversionUtils.convertMillisToyyyyFormat(reminderModel.selectedDateWithTime),
                    isDateVisible = previousDayStartMillis != dayStartMillis,
                    storeData = reminderModel
                )
            // Records this item's day so the next item shows a header only when it falls on a
            // different day.
            if (previousDayStartMillis != dayStartMillis) {
                previousDayStartMillis = dayStartMillis
            }
            displayFinalList.add(reminderSingleItem)

        }
        // Failure to publish is swallowed, and upcomingItemList keeps its old value.
        runCatching {
            setState {
                copy(upcomingItemList = displayFinalList)
            }
        }
    }

    /**
     * Runs the three builders in sequence in one IO coroutine, then sets alarms for task reminders
     * once the lists have been rebuilt. storeReminder and deleteReminder call this after every
     * write.
     */
    internal fun updateReminderList() {
        viewModelScope.launch(Dispatchers.IO) {
            initTodayRemindersItems()
            initUpcomingRemindersItems()
            initHistoryRemindersItems()
            ReminderPageUtils.setAlarmForTaskReminder()
        }
    }

    /**
     * Reloads the remind-before options for the given minute value; errors are swallowed, and the
     * old list stays.
     */
    fun getReminderMeBeforeList(selectedMinutes: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val list = todoReminderPageRepository
                    .remindMeBeforeItemList(selectedMinutes)
                setState {
                    copy(
                        remindMeBeforeItemList = list,
                    )
                }
            }
        }
    }

    /**
     * Reloads the repeat-type options for the chosen identifier; errors are swallowed, and the old
     * list stays.
     */
    fun getRepeatTypeItemList(identifier: RepeatTypeItemIdentifiers) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val list = todoReminderPageRepository
                    .repeatTypeItemList(identifier)
                setState {
                    copy(
                        repeatTypeItemList = list,
                    )
                }
            }
        }
    }

    /**
     * Keeps the chosen days as decimal digits of one Int and toggles selectedDay in or out. Zeros
     * are stripped first, a present digit is removed, otherwise it is appended, and an empty
     * result becomes 0. Examples: 135 with 3 gives 15; 15 with 2 gives 152; 0 with 4 gives 4; 4
     * with 4 gives 0. Also refreshes the selected-days picker as a side effect.
     */
    fun getTotalAddReminderSelectedDay(selectedDay: Int, previousSelectedDays: Int): Int {
        val newList = previousSelectedDays
            .toString()
            .replace("0", "")
            .run { if (contains(selectedDay.toString())) replace(selectedDay.toString(), "") else "$this$selectedDay" }
            .ifEmpty { "0" }.toInt()
        getReminderSelectedDaysList(newList.toLong())
        return newList
    }


    /**
     * An empty string yields the select-date placeholder; otherwise the dd-mm-yyyy string is
     * converted to that day's start in millis and formatted as month, date and year.
     */
    fun addReminderDisplaySelectedDate(selectedDdMmYyyyDate: String = ""): String {
        return when {
            selectedDdMmYyyyDate.isEmpty() -> {
                appCtx.getString(R.string.add_reminder_select_date_title)
            }
            else -> {
                Timber.d("selectedDdMmYyyyDate==>>" + selectedDdMmYyyyDate)
                val selectDayStartMillis =
                    TimeConversionUtils.convertDdMmYyyyInDayStartMillis(selectedDdMmYyyyDate)
                TimeConversionUtils.convertMillisToMonthDateYearFormat(selectDayStartMillis)

            }
        }
    }

    /**
     * Same conversion as addReminderDisplaySelectedDate, but the empty case shows the end-date
     * placeholder.
     */
    fun addReminderDisplaySelectedEndDate(selectedDdMmYyyyDate: String = ""): String {
        return when {
            selectedDdMmYyyyDate.isEmpty() -> {
                appCtx.getString(R.string.add_reminder_select_end_date_title)
            }
            else -> {
                val selectDayStartMillis =
                    TimeConversionUtils.convertDdMmYyyyInDayStartMillis(selectedDdMmYyyyDate)
                TimeConversionUtils.convertMillisToMonthDateYearFormat(selectDayStartMillis)

            }
        }
    }

    /**
     * Same conversion again, with the start-date placeholder for an empty input.
     */
    fun addReminderDisplaySelectedStartDate(selectedDdMmYyyyDate: String = ""): String {
        return when {
            selectedDdMmYyyyDate.isEmpty() -> {
                appCtx.getString(R.string.add_reminder_select_start_date_title)
            }
            else -> {
                val selectDayStartMillis =
                    TimeConversionUtils.convertDdMmYyyyInDayStartMillis(selectedDdMmYyyyDate)
                TimeConversionUtils.convertMillisToMonthDateYearFormat(selectDayStartMillis)

            }
        }
    }

    /**
     * The value is minutes past midnight, added to today's start and formatted by
     * convertMillisToHhMmAFormat; for example, 570 is 9 h 30 min after midnight. A value of 0
     * always shows the select-time placeholder.
     */
    fun addReminderDisplaySelectedTime(selectedTimeInMinute: Int = 0): String {
        return when {
            selectedTimeInMinute == 0 -> {
                appCtx.getString(R.string.add_reminder_select_time_title)
            }
            else -> {
                TimeConversionUtils.convertMillisToHhMmAFormat(
                    DateTime.now().withTimeAtStartOfDay().plusMinutes(selectedTimeInMinute).millis
                )
            }
        }
    }

    /**
     * Each non-empty dd-mm-yyyy argument becomes that day's start in millis, and empty ones become
     * 0. selectedTimeInMinute is then added to each non-zero day to form the with-time fields.
     * Example: with no single date, a start date and 540 minutes, selectedStartDateWithTime is the
     * start day plus 9 hours and is stored as selectedDateWithTime. The current time is passed as
     * the first field.
     */
    fun storeReminder(
        task: String,
        type: String,
        selectedDdMmYyyyDate: String = "",
        selectedTimeInMinute: Int,
        startDateDdMmYyyyDate: String = "",
        endDateDdMmYyyyDate: String = "",
        selectedDays: Int = 0,
        remindMeBeforeMinutes: Long = 0L,
        repeatMinutes: Long = 0L,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val selectDayStartMillis = when {
                    selectedDdMmYyyyDate.isNotEmpty() ->
                        TimeConversionUtils
                            .convertDdMmYyyyInDayStartMillis(selectedDdMmYyyyDate)
                    else -> 0L
                }
                val startDateSelectedDayStartMillis = when {
                    startDateDdMmYyyyDate.isNotEmpty() ->
                        TimeConversionUtils
                            .convertDdMmYyyyInDayStartMillis(startDateDdMmYyyyDate)
                    else -> 0L
                }
                val endDateSelectedDayStartMillis = when {
                    endDateDdMmYyyyDate.isNotEmpty() ->
                        TimeConversionUtils
                            .convertDdMmYyyyInDayStartMillis(endDateDdMmYyyyDate)
                    else -> 0L
                }
                // A REPEAT reminder with no end date is stored with isForeverTaskRunning = 1;
                // every other case stores 0.
                val isReapterWithoutEndDate =
                    type == TabIdentifier.REPEAT.value && endDateSelectedDayStartMillis == 0L
                // Zero stays zero, so a missing date is never turned into midnight plus the chosen
                // time.
                val selectedDateWithTime =
                    if (selectDayStartMillis != 0L)
                        DateTime(selectDayStartMillis).plusMinutes(selectedTimeInMinute).millis
                    else 0L
                val selectedStartDateWithTime =
                    if (startDateSelectedDayStartMillis != 0L)
                        DateTime(startDateSelectedDayStartMillis).plusMinutes(selectedTimeInMinute).millis
                    else 0L
                val selectedEndDateWithTime =
                    if (endDateSelectedDayStartMillis != 0L)
                        DateTime(endDateSelectedDayStartMillis).plusMinutes(selectedTimeInMinute).millis
                    else 0L
                val reminderItem =
                    RemindersItemModel(
                        DateTime.now().millis,
                        task,
                        type,
                        selectDayStartMillis,
                        selectedTimeInMinute.toLong(),
                        // Repeating reminders without a single date fall back to the start date
                        if (selectedDateWithTime == 0L) selectedStartDateWithTime else selectedDateWithTime,
                        remindMeBeforeMinutes,
                        startDateSelectedDayStartMillis,
                        endDateSelectedDayStartMillis,
                        selectedStartDateWithTime,
                        selectedEndDateWithTime,
                        repeatMinutes,
                        selectedDays.toLong(),
                        isForeverTaskRunning = if (isReapterWithoutEndDate) 1 else 0
                    )
                // The insert and list refresh sit inside runCatching, so a failure in either is
                // only logged by onFailure and the screen is not rebuilt.
                reminderDb?.insertReminders(reminderItem)
                updateReminderList()
            }.onFailure {
                Timber.d("==>>${it}")

            }
        }

    }

    /**
     * Deletes the reminder matching createdTime and then rebuilds the lists and alarms. Unlike
     * storeReminder, nothing here catches a failure.
     */
    fun deleteReminder(createdTime: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            reminderDb?.deleteSingleReminder(createdTime)
            updateReminderList()
        }

    }
}
