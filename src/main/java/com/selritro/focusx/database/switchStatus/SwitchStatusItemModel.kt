/*
 * Row type for switch_status_database: a primary-key type string plus a numeric status and a text
 * message, with defaults for all three. It is parcelable so rows can travel in Android bundles and
 * intents.
 */
package com.selritro.focusx.database.switchStatus

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "switch_status_database")
@Keep
@Parcelize
data class SwitchStatusItemModel(
    @PrimaryKey(autoGenerate = false)
    val type: String= "",
    @ColumnInfo(name = "status")
    val status: Long= 0,
    @ColumnInfo(name = "message")
    val message: String = "",
) : Parcelable {


    /**
     * Hashing and equality use only type, so two items with the same type but different status or
     * message count as equal in sets, maps and equality-based change checks.
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SwitchStatusItemModel

        if (type != other.type) return false

        return true
    }

    override fun toString(): String {
        return "SwitchStatusItemModel(type=$type, status=$status, message=$message)"
    }
}
