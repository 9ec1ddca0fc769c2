/*
 * Row type for whitelist_apps_database: one row per key, holding an app's display name, package
 * name and a type string that groups rows. The DAO filters rows on that type. Parcelable lets rows
 * pass between Android components.
 */
package com.selritro.focusx.database.whitelistApps

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Keep
@Entity(tableName = "whitelist_apps_database")
@Parcelize
data class WhiteListAppItemModel(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "key")
    val key: String= "",
    @ColumnInfo(name = "app_name")
    val appName: String= "",
    @ColumnInfo(name = "package_name")
    val packageName: String= "",
    @ColumnInfo(name = "type")
    val type: String= "",
) : Parcelable {
    /**
     * Equality and hashing depend on key alone, so the same key with a different name, package or
     * type still compares equal.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WhiteListAppItemModel

        if (key != other.key) return false

        return true
    }

    override fun toString(): String {
        return "WhiteListAppItemModel(key=$key, appName=$appName, packageName=$packageName, type=$type)"
    }
}
