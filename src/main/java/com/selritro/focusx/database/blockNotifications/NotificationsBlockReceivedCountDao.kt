/*
 * Room queries over the blocked and received log: an insert-or-replace by key, a flag update, and
 * reads filtered on is_blocked or is_received. Reads that return a Flow are re-emitted by Room
 * whenever the table changes, while the suspend forms return a single snapshot. Ordering by rowid
 * DESC puts the most recently inserted rows first, so the LIMIT 3 queries give the three newest.
 */
package com.selritro.focusx.database.blockNotifications

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationsBlockReceivedCountDao {

    /**
     * REPLACE on the key deletes the old row and inserts the new one, so a repeated key gets a
     * fresh rowid and moves to the top of the newest-first lists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotification(notificationBlockReceivedCountModel: NotificationBlockReceivedCountModel)

    /**
     * Changes only is_blocked and leaves is_received as it was; a key with no row updates nothing.
     */
    @Query("UPDATE NotificationBlockReceivedCountModel SET is_blocked = :isBlocked WHERE `key` = :key")
    suspend fun updateIsBlockedFlag(isBlocked: Boolean, key:String)

    @Query("SELECT * FROM NotificationBlockReceivedCountModel WHERE is_blocked = 1 ORDER BY rowid DESC LIMIT 3")
    fun getBlockedNotifications(): Flow<List<NotificationBlockReceivedCountModel>>

    /**
     * Every blocked row, newest first, for the per-app totals.
     */
    @Query("SELECT * FROM NotificationBlockReceivedCountModel WHERE is_blocked = 1 ORDER BY rowid DESC")
    fun getAllBlockedNotifications(): Flow<List<NotificationBlockReceivedCountModel>>

    @Query("SELECT * FROM NotificationBlockReceivedCountModel WHERE is_blocked = 1 ORDER BY rowid DESC LIMIT 3")
    suspend fun getBlockedNotificationsNormal(): List<NotificationBlockReceivedCountModel>

    @Query("SELECT * FROM NotificationBlockReceivedCountModel WHERE is_received = 1 ORDER BY rowid DESC LIMIT 3")
    fun getReceivedNotifications(): Flow<List<NotificationBlockReceivedCountModel>>

    @Query("SELECT * FROM NotificationBlockReceivedCountModel WHERE is_received = 1 ORDER BY rowid DESC")
    fun getAllReceivedNotifications(): Flow<List<NotificationBlockReceivedCountModel>>

    @Query("SELECT * FROM NotificationBlockReceivedCountModel WHERE is_received = 1 ORDER BY rowid DESC LIMIT 3")
    suspend fun getReceivedNotificationsNormal(): List<NotificationBlockReceivedCountModel>

    /**
     * Counts every blocked row, not just the three that getBlockedNotifications returns.
     */
    @Query("SELECT COUNT(*) FROM NotificationBlockReceivedCountModel WHERE is_blocked = 1 ORDER BY rowid DESC")
    fun getBlockedNotificationsCount(): Flow<Int>

    @Query("SELECT COUNT(*) FROM NotificationBlockReceivedCountModel WHERE is_blocked = 1 ORDER BY rowid DESC")
    suspend fun getBlockedNotificationsCountNormal(): Int

    @Query("SELECT COUNT(*) FROM NotificationBlockReceivedCountModel WHERE is_received = 1 ORDER BY rowid DESC")
    fun getReceivedNotificationsCount(): Flow<Int>

    @Query("DELETE FROM NotificationBlockReceivedCountModel")
    suspend fun deleteAll()

}
