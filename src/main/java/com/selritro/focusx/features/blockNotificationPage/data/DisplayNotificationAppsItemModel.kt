/*
 * Holds one display row: an app's name, package and icon, date parts, counts, and its
 * NotificationItemModel list.
 */
package com.selritro.focusx.features.blockNotificationPage.data

import android.graphics.drawable.Drawable
import com.selritro.focusx.database.blockNotifications.NotificationItemModel

/**
 * Every field has a default; counts are Strings, so summing them needs parsing.
 */
data class DisplayNotificationAppsItemModel(
    val displayTimeMillis: Long = 0L,
    val displayDay: String = "",
    val displayMonth: String = "",
    val displayYear: String = "",
    val appName: String = "",
    val appPackageName: String = "",
    val appIcon: Drawable? = null,
    val totalNotificationCountInDay: String = "",
    val notificationCount: String = "",
    val notificationList: List<NotificationItemModel> = listOf(),
    val isDateVisible: Boolean = false
)
