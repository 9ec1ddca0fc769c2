/*
 * Describes one row of the clear-all schedule page: its title, message, visibility and the
 * identifier that says which row it is.
 */
package com.selritro.focusx.features.blockNotificationPage.data

import com.selritro.focusx.features.blockNotificationPage.identifiers.ClearAllScheduleItemIdentifiers

/**
 * Every parameter has a default, so a call with no arguments gives a visible SELECT_TIME row with
 * blank text.
 */
data class ClearAllSchedulePageItemModel(
    val title : String = "",
    val message : String = "",
    val isShow : Boolean = true,
    val identifier : ClearAllScheduleItemIdentifiers = ClearAllScheduleItemIdentifiers.SELECT_TIME,
)
