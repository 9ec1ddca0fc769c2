/*
 * Click handler for one day chip, writing a new selected-days value back into shared Compose
 * state.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel

internal class DayChipClickAction(
    private val selectedDays: MutableState<Int>,
    private val todoReminderPageViewModel: TodoReminderPageViewModel,
    private val day: ClearAllScheduleDayItemModel
) : () -> Unit {

    override fun invoke() {
        // The current value is read at click time, so each click builds on the result of the
        // previous one.
        selectedDays.value = todoReminderPageViewModel.getTotalAddReminderSelectedDay(
            day.dayNumber,
            selectedDays.value
        )
    }
}
