/*
 * Room access to the switch_status_database table, one row per type string. It offers one-shot
 * suspend reads, Flow reads that emit again when the table changes, an upsert-style insert, a
 * status update and a full wipe.
 */
package com.selritro.focusx.database.switchStatus

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface SwitchStatusDao {
    /**
     * Null when no row for this type is stored yet.
     */
    @Query("SELECT * FROM switch_status_database WHERE type = :type")
    suspend fun getSwitchNumber(type: String): SwitchStatusItemModel?

    @Query("SELECT * FROM switch_status_database")
    suspend fun getAllDataNormal(): List<SwitchStatusItemModel>

    /**
     * Reads only the status column, which the entity stores as a Long. Room maps it to Boolean
     * with zero as false and any other value as true, and returns null when no row has this type.
     */
    @Query("SELECT status FROM switch_status_database WHERE type = :type")
    suspend fun getSwitchStatus(type: String): Boolean?

    @Query("SELECT * FROM switch_status_database WHERE type = :type")
    fun getStatus(type: String): Flow<SwitchStatusItemModel?>

    @Query("SELECT * FROM switch_status_database WHERE type = :type")
    suspend fun getMessage(type: String): SwitchStatusItemModel?

    @Query("SELECT * FROM switch_status_database ")
    fun getAllSwitchStatus(): Flow<List<SwitchStatusItemModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSwitchStatusItem(switchStatusItemModel: SwitchStatusItemModel)

    /**
     * Takes an Int for a Long column. If no row has this type, the UPDATE changes nothing, so a
     * row must be inserted first for the status to stick.
     */
    @Transaction
    @Query("UPDATE switch_status_database SET status=:status WHERE type = :type")
    suspend fun updateStatus(status: Int, type: String)

    @Query("DELETE FROM switch_status_database")
    suspend fun deleteAll()
}
