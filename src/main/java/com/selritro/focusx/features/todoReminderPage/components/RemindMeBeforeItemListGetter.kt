package com.selritro.focusx.features.todoReminderPage.components

import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.data.RemindMeBeforeItemModel

/**
 * Returns the remind-me-before options as stored, including each item's isSelected flag, which
 * drives the radio rows.
 */
internal object RemindMeBeforeItemListGetter :
    (TodoReminderPageState) -> List<RemindMeBeforeItemModel> {
    override fun invoke(state: TodoReminderPageState): List<RemindMeBeforeItemModel> {
        return state.remindMeBeforeItemList
    }
}
