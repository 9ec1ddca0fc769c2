/*
 * Immutable record pairing an app's name, package and icon with notification counts, a millisecond
 * timestamp and split date strings; every field defaults to zero, empty, null or false.
 */
package com.selritro.focusx.features.blockNotificationPage.data

import android.graphics.drawable.Drawable

/**
 * Both counts are held as strings, and appIcon and notificationList default to null, so readers
 * must handle their absence.
 */
data class BlockNotificationAppsItemModel(
    val displayTimeMillis: Long = 0L,
    val displayDay: String = "",
    val displayMonth: String = "",
    val displayYear: String = "",
    val appName: String = "",
    val appPackageName: String = "",
    val appIcon: Drawable? = null,
    val totalNotificationCountInDay: String = "",
    val notificationCount: String = "",
    val notificationList: List<NotificationDataModel>? = null,
    val isDateVisible: Boolean = false,
)
