/*
 * Holds one row of the add-reminder page.
 */
package com.selritro.focusx.features.todoReminderPage.data

import com.selritro.focusx.features.todoReminderPage.identifiers.AddReminderPageItemIdentifiers

/**
 * All fields default, so an empty constructor gives a shown, in-card task row with detail.
 */
data class AddReminderPageItemModel(
    val title: String = "",
    val message: String = "",
    val identifier: AddReminderPageItemIdentifiers = AddReminderPageItemIdentifiers.TASK,
    val hasDetail: Boolean = true,
    val featureIcon: Int? = null,
    val isShow: Boolean = true,
    val inCard: Boolean = true
)
