/*
 * Room access to whitelist_apps_database. Reads filter on the type or key column, as a Flow or a
 * one-shot list. Inserts replace any row with the same key, and deletes work by exact key or
 * across the whole table.
 */
package com.selritro.focusx.database.whitelistApps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WhiteListAppsDao {
    /**
     * LIKE without % matches whole strings, ignores ASCII case in SQLite, and treats each _ in the
     * argument as any single character.
     */
    @Query("SELECT * FROM whitelist_apps_database WHERE type LIKE:type")
    fun getApps(type: String): Flow<List<WhiteListAppItemModel>>

    @Query("SELECT * FROM whitelist_apps_database WHERE type LIKE:type")
    suspend fun getWhiteListApps(type: String): List<WhiteListAppItemModel>

    @Query("SELECT * FROM whitelist_apps_database WHERE key LIKE:key")
    suspend fun getSingleApp(key: String): WhiteListAppItemModel

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertApp(whiteListAppItemModel: WhiteListAppItemModel)

    /**
     * Uses exact = on key, unlike the LIKE-based reads above.
     */
    @Query("DELETE FROM whitelist_apps_database WHERE key = :key")
    suspend fun deleteApp(key: String)

    @Query("DELETE FROM whitelist_apps_database")
    suspend fun deleteAll()
}
