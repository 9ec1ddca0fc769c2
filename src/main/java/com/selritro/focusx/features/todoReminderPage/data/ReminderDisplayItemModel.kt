/*
 * Carries a reminder as display strings, with separate day, month and year strings for its date.
 */
package com.selritro.focusx.features.todoReminderPage.data

import com.selritro.focusx.database.reminders.RemindersItemModel

/**
 * storeData holds the backing RemindersItemModel and defaults to null.
 */
data class ReminderDisplayItemModel(
    val task: String = "",
    val date: String = "",
    val time: String = "",
    val repeatType: String = "",
    val remindMeBefore: String = "",
    val displayDay: String = "",
    val displayMonth: String = "",
    val displayYear: String = "",
    val isDateVisible: Boolean = false,

    val storeData: RemindersItemModel? = null
)
