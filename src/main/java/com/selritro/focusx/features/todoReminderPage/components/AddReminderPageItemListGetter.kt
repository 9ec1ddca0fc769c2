package com.selritro.focusx.features.todoReminderPage.components

import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.data.AddReminderPageItemModel

/**
 * Returns the state's own item list, unfiltered, so callers see exactly what the state holds.
 */
internal object AddReminderPageItemListGetter :
    (TodoReminderPageState) -> List<AddReminderPageItemModel> {
    override fun invoke(state: TodoReminderPageState): List<AddReminderPageItemModel> {
        return state.addReminderPageItemList
    }
}
