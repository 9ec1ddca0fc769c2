/*
 * Room entity that is also Parcelable, holding a keyword whitelisted for a package and type and
 * keyed by a string primary key. Equality and hashing use only key, so two models with the same
 * key but different keyword compare equal in sets and maps.
 */
package com.selritro.focusx.database.whitelistKeywords

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "whiteListKeyword")
data class WhiteListKeywordItemModel(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String = "",
    @ColumnInfo(name = "keyword")
    val keyword: String = "",
    @ColumnInfo(name = "packageName")
    val packageName: String = "",
    @ColumnInfo(name = "type")
    val type: String = ""
):Parcelable {

    /**
     * Hashes key alone to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WhiteListKeywordItemModel

        if (key != other.key) return false

        return true
    }

}
