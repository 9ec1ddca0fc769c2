package com.selritro.focusx.database.blockNotifications

import androidx.annotation.Keep

/**
 * Data class representing the blocked count for a package name.
 */
@Keep
data class BlockedAppCount(
    val packageName: String,
    val count: Int
)
