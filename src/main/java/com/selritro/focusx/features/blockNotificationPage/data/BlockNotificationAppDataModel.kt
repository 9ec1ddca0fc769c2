/*
 * Immutable record of a notification's title, message, image URI and split date strings, with
 * every field defaulting to empty or false.
 */
package com.selritro.focusx.features.blockNotificationPage.data

data class BlockNotificationAppDataModel(
    val displayDay: String = "",
    val displayMonth: String = "",
    val displayYear: String = "",
    val title: String = "",
    val message: String = "",
    val imageUri:String = "",
    val isDateVisible: Boolean = false,
)
