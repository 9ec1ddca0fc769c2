/*
 * Holds one selectable remind-me-before option with an Int minute count.
 */
package com.selritro.focusx.features.todoReminderPage.data

data class RemindMeBeforeItemModel(
    val displayName: String = "",
    val isSelected: Boolean = false,
    val minutesToAdd: Int = 0
)
