package com.selritro.focusx.features.todoReminderPage.components

import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState

/**
 * Returns the selected days list from page state exactly as stored.
 */
internal object ReminderSelectedDaysListGetter :
    (TodoReminderPageState) -> List<ClearAllScheduleDayItemModel> {
    override fun invoke(state: TodoReminderPageState): List<ClearAllScheduleDayItemModel> {
        return state.selectedDaysList
    }
}
