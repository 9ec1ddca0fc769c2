/*
 * Room entity for one note row, also Parcelable so it can be passed between components. Equality
 * and hashing use only key. For example, NotesItemModel(key = 5, note = "a") equals
 * NotesItemModel(key = 5, note = "b"). Sets, maps and list diffing therefore treat edited versions
 * of a note as the same item. The parcel holds six values, and reading must follow the order
 * writeToParcel uses.
 */
package com.selritro.focusx.database.notificationNotes

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notification_notes_table")
data class NotesItemModel(
    @PrimaryKey  val key: Long = 0,
    val note: String = "",
    @ColumnInfo(name = "note_status") val noteStatus: Int = 0,  // 0 => not completed, 1 => completed
    @ColumnInfo(name = "status_update_time") val statusUpdateTime: Long = 0,
    @ColumnInfo(name = "is_deleted") val isDeleted: Boolean = false,
    @ColumnInfo(name = "is_add_from_widget") val isAddFromWidget: Boolean = false,
) : Parcelable {
    /**
     * Reads key, note, status, update time, then the two flags as ints where any nonzero value
     * means true. This order must stay in step with writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(key)
        parcel.writeString(note)
        parcel.writeInt(noteStatus)
        parcel.writeLong(statusUpdateTime)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeInt(if (isAddFromWidget) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ignores note, status, time and flags. A changed note with the same key compares equal to the
     * old one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NotesItemModel

        if (key != other.key) return false

        return true
    }

    /**
     * Uses only key, matching equals, so equal notes always hash alike.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<NotesItemModel> {
        override fun createFromParcel(parcel: Parcel): NotesItemModel {
            return NotesItemModel(parcel)
        }

        override fun newArray(size: Int): Array<NotesItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
