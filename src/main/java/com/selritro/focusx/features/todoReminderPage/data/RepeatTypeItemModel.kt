/*
 * Holds one selectable repeat-type option.
 */
package com.selritro.focusx.features.todoReminderPage.data

import com.selritro.focusx.features.todoReminderPage.identifiers.RepeatTypeItemIdentifiers

/**
 * minutesToAdd is a Long here, unlike the Int in RemindMeBeforeItemModel, and identifier defaults
 * to MINUTE.
 */
data class RepeatTypeItemModel(
    val displayName: String = "",
    val isSelected: Boolean = false,
    val minutesToAdd: Long = 0,
    val identifier: RepeatTypeItemIdentifiers = RepeatTypeItemIdentifiers.MINUTE
)
