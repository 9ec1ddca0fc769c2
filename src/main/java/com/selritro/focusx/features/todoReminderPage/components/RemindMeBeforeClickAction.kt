/*
 * Click handler for one remind-me-before option: it passes that option's minute offset, widened to
 * Long, to the view model's getReminderMeBeforeList and keeps no state of its own.
 */
package com.selritro.focusx.features.todoReminderPage.components

import com.selritro.focusx.features.todoReminderPage.TodoReminderPageViewModel
import com.selritro.focusx.features.todoReminderPage.data.RemindMeBeforeItemModel

internal class RemindMeBeforeClickAction(
    private val todoReminderPageViewModel: TodoReminderPageViewModel,
    private val remindMeBefore: RemindMeBeforeItemModel
) : () -> Unit {

    override fun invoke() {
        todoReminderPageViewModel.getReminderMeBeforeList(remindMeBefore.minutesToAdd.toLong())
    }
}
