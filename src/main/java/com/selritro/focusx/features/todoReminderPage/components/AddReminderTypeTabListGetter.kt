package com.selritro.focusx.features.todoReminderPage.components

import com.airbnb.mvrx.Async
import com.selritro.focusx.commons.components.TabItemDataModel
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageState

/**
 * Keeps the tab list wrapped in Async, so callers still see loading and failure.
 */
internal object AddReminderTypeTabListGetter :
    (TodoReminderPageState) -> Async<List<TabItemDataModel>> {
    override fun invoke(state: TodoReminderPageState): Async<List<TabItemDataModel>> {
        return state.addReminderTypeTabList
    }
}
