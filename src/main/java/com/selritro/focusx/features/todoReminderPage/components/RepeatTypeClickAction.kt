/*
 * Click handler for one repeat-type row that delegates to RepeatTypeSelectAction with the same
 * shared selection state, item and view model.
 */
package com.selritro.focusx.features.todoReminderPage.components

import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.RepeatTypeItemModel

internal class RepeatTypeClickAction(
    private val selectedRepeatTypeIdentifier: MutableState<RepeatTypeItemModel>,
    private val repeatTypeItemModel: RepeatTypeItemModel,
    private val todoReminderPageViewModel: TodoReminderPageViewModel
) : () -> Unit {

    override fun invoke() {
        // A fresh RepeatTypeSelectAction is built and invoked immediately on every click, so
        // nothing is kept between clicks.
        RepeatTypeSelectAction(
            selectedRepeatTypeIdentifier,
            repeatTypeItemModel,
            todoReminderPageViewModel
        )()
    }
}
