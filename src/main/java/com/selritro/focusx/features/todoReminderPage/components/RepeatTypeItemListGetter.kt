package com.selritro.focusx.features.todoReminderPage.components

import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel

/**
 * Returns the repeat type options from page state unchanged. An empty state list stays empty.
 */
internal object RepeatTypeItemListGetter :
    (TodoReminderPageState) -> List<RepeatTypeItemModel> {
    override fun invoke(state: TodoReminderPageState): List<RepeatTypeItemModel> {
        return state.repeatTypeItemList
    }
}
