package com.selritro.focusx.database.blockNotifications

import androidx.annotation.Keep

/**
 * Data class representing notifications grouped by package name.
 */
@Keep
data class GroupedNotification(
    val packageName: String,
    val postTime: Long,
    val count: Int,
    val pinnedCount: Int
)
