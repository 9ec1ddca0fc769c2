/*
 * Room row recording, for each notification key, whether that notification was blocked, received
 * or both, and Parcelable so it can be passed between components. Two rows with the same key but
 * different flags still compare equal, so a set or map keeps only one of them.
 */
package com.selritro.focusx.database.blockNotifications

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

@Parcelize
@Entity
data class NotificationBlockReceivedCountModel(
    @PrimaryKey val key: String = "",
    @ColumnInfo(name = "is_blocked") val isBlocked: Boolean = false,
    @ColumnInfo(name = "is_received") val isReceived: Boolean = false
) : Parcelable {

    // Identity is the notification key only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NotificationBlockReceivedCountModel
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
