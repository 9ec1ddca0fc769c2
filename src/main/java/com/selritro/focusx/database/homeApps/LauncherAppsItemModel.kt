/*
 * Room entity for one row of focused_mode_apps_table, keyed by package name. It is also
 * Parcelable, so it can travel in an Intent or Bundle. The parcel holds three values in a fixed
 * order: position, package name, then the deleted flag as an int. The reading constructor must
 * consume them in exactly that order.
 */
package com.selritro.focusx.database.homeApps

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "focused_mode_apps_table")
data class LauncherAppsItemModel(
    @ColumnInfo(name = "position") @JvmField val appPosition: Int = 0,
    @PrimaryKey @ColumnInfo(name = "package_name") @JvmField val packageName: String = "",
    @ColumnInfo(name = "is_deleted") @JvmField var isDeleted: Boolean = false
) : Parcelable {

    /**
     * Reads in the order writeToParcel wrote. Any nonzero int counts as deleted. The !! throws if
     * the parcel holds a null string where the package name should be.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appPosition)
        parcel.writeString(packageName)
        // Stored as 1/0 because Parcel has no boolean write used here.
        parcel.writeInt(if (isDeleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LauncherAppsItemModel> {
        override fun createFromParcel(parcel: Parcel): LauncherAppsItemModel {
            return LauncherAppsItemModel(parcel)
        }

        override fun newArray(size: Int): Array<LauncherAppsItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
