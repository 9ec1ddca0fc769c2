/*
 * Room row for one captured notification, keyed by its notification key, with its source package,
 * text fields, image references, post time and flags for ongoing, ongoing-shown and pinned state.
 * Every column has a default of an empty string, zero or false, so a row can be built from the key
 * alone. Equality and hashing look only at the key, so a set or distinct() keeps one entry per
 * notification even when its other fields have changed.
 */
package com.selritro.focusx.database.blockNotifications

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
    indices = [Index(value = ["key"]), Index(value = ["package_name"])]
)
data class NotificationItemModel(
    @PrimaryKey val key: String = "",
    @ColumnInfo(name = "package_name") val packageName: String = "",
    @ColumnInfo(name = "sub_text") val subText: String = "",
    @ColumnInfo(name = "title") val title: String = "",
    @ColumnInfo(name = "message") val message: String = "",
    @ColumnInfo(name = "image_uri") val imageUri: String = "",
    @ColumnInfo(name = "large_icon_uri") val largeIconUri: String = "",
    @ColumnInfo(name = "image_aspect_ratio") val imageAspectRatio: Long = 0,
    @ColumnInfo(name = "post_time") val postTime: Long = 0,
    @ColumnInfo(name = "is_ongoing_flag") val isOngoing: Boolean = false,
    @ColumnInfo(name = "is_ongoing_show") val isOngoingShow: Boolean = false,
    @ColumnInfo(name = "is_pined") val isPined: Boolean = false
) : Parcelable {

    // Identity is the notification key only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NotificationItemModel
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
