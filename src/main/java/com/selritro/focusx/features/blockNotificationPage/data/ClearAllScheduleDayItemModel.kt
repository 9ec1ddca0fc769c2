/*
 * Represents one selectable day in the clear-all schedule; by default it is unselected, with a
 * blank name and dayNumber 1.
 */
package com.selritro.focusx.features.blockNotificationPage.data

data class ClearAllScheduleDayItemModel(
    val dayName : String = "",
    val isSelected : Boolean = false,
    val dayNumber : Int = 1
)
