/*
 * Applies a tapped repeat type by storing it in the shared selection state and then asking the
 * view model for the repeat-type list for that identifier.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.runtime.MutableState

import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel

internal class RepeatTypeSelectAction(
    private val selectedRepeatTypeIdentifier: MutableState<RepeatTypeItemModel>,
    private val repeatTypeItem: RepeatTypeItemModel,
    private val todoReminderPageViewModel: TodoReminderPageViewModel
) : () -> Unit {
    override fun invoke() {
        // Stores the whole item, not just its identifier.
        selectedRepeatTypeIdentifier.value = repeatTypeItem
        todoReminderPageViewModel.getRepeatTypeItemList(repeatTypeItem.identifier)
    }
}
