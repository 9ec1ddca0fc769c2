/*
 * Builds the content for each row of the add-reminder lazy list. Given an index, it looks up that
 * item and hands it to AddReminderItemView together with every editable field and option list. The
 * MutableState holders are passed through unchanged, so every row reads and writes the same values
 * owned by the caller. The State lists are unwrapped to their current values at each composition.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.airbnb.mvrx.Async
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.AddReminderPageItemModel
import com.selritro.focusx.features.todoReminderPage.data.RemindMeBeforeItemModel
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel
import java.util.Date

/**
 * Implements the lazy item-content function type, so an instance can be handed to a lazy list as
 * the per-index builder in place of a lambda.
 */
internal class ReminderItemContent(
    private val items: List<AddReminderPageItemModel>,
    private val todoReminderPageViewModel: TodoReminderPageViewModel,
    private val enteredTask: MutableState<String>,
    private val selectedTypeTab: MutableState<String>,
    private val selectedDays: MutableState<String>,
    private val selectedDate: MutableState<Date>,
    private val selectedTime: MutableState<Date>,
    private val startDate: MutableState<Date>,
    private val endDate: MutableState<Date>,
    private val selectedRepeatTypeIdentifier: MutableState<String>,
    private val enteredRepeatTypeTime: MutableState<String>,
    private val addReminderTypeTabList: androidx.compose.runtime.State<Async<List<String>>>,
    private val reminderSelectedDaysList: androidx.compose.runtime.State<List<String>>,
    private val remindMeBeforeItemList: androidx.compose.runtime.State<List<RemindMeBeforeItemModel>>,
    private val repeatTypeItemList: androidx.compose.runtime.State<List<RepeatTypeItemModel>>,
) : @Composable (LazyItemScope.(index: Int) -> Unit) {

    /**
     * The LazyItemScope receiver of the function type arrives here as the first parameter.
     */
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if the lazy list was given a count larger than
        // items.size.
        val item = items[index]

        // Reading each .value inside this composable subscribes the row to those State objects. A
        // new tab, day, remind-before or repeat list therefore recomposes the row.
        AddReminderItemView(
            modifier = Modifier,
            enteredTask = enteredTask,
            todoReminderPageViewModel = todoReminderPageViewModel,
            addReminderPageItemModel = item,
            addReminderTypeTabList = addReminderTypeTabList.value,
            selectedTypeTab = selectedTypeTab,
            selectedDays = selectedDays,
            selectedDaysList = reminderSelectedDaysList.value,
            selectedDate = selectedDate,
            selectedTime = selectedTime,
            startDate = startDate,
            endDate = endDate,
            remindMeBeforeItemList = remindMeBeforeItemList.value,
            repeatTypeItemList = repeatTypeItemList.value,
            selectedRepeatTypeIdentifier = selectedRepeatTypeIdentifier,
            enteredRepeatTypeTime = enteredRepeatTypeTime,

            )
    }

}
