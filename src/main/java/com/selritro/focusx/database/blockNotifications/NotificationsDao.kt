/*
 * Room queries over stored notifications that sort them into normal, pinned and ongoing (sticky)
 * groups using the is_pined and is_ongoing_flag columns. Inserts replace any row with the same
 * key. Reads come either as Flows that re-emit on table changes or as suspend snapshots, newest
 * inserted first by rowid. The sticky queries exclude rows whose package_name is the app's own
 * package.
 */
package com.selritro.focusx.database.blockNotifications

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotification(notificationItemModel: NotificationItemModel)

    /**
     * Feed of the five newest rows that are neither pinned nor ongoing;
     * getNormalNotificationsListLimitFive runs the same query as a one-shot read.
     */
    @Query("SELECT * FROM NotificationItemModel WHERE is_pined = 0 AND is_ongoing_flag = 0 ORDER BY rowid DESC LIMIT 5")
    fun getNormalNotifications(): Flow<List<NotificationItemModel>>

    /**
     * Flow re-emits on table changes; the whole history, pinned rows included, without ongoing
     * rows.
     */
    @Query("SELECT * FROM NotificationItemModel WHERE is_ongoing_flag = 0 ORDER BY rowid DESC")
    fun getNotificationHistory(): Flow<List<NotificationItemModel>>

    /**
     * Keeps ongoing rows, so this list and getNormalNotificationsCount can be larger than
     * getUnpinNormalNotificationsList.
     */
    @Query("SELECT * FROM NotificationItemModel WHERE is_pined = 0 ORDER BY rowid DESC")
    suspend fun getNormalNotificationsList(): List<NotificationItemModel>

    @Query("SELECT * FROM NotificationItemModel WHERE is_pined = 0 AND is_ongoing_flag = 0 ORDER BY rowid DESC")
    suspend fun getUnpinNormalNotificationsList(): List<NotificationItemModel>

    @Query("SELECT * FROM NotificationItemModel WHERE is_pined = 0 AND is_ongoing_flag = 0 ORDER BY rowid DESC LIMIT 5")
    suspend fun getNormalNotificationsListLimitFive(): List<NotificationItemModel>

    @Query("SELECT count(*) FROM NotificationItemModel WHERE is_pined = 0 ORDER BY rowid DESC")
    suspend fun getNormalNotificationsCount(): Int

    /**
     * Leaves pinned and ongoing rows in place, removing exactly the rows that
     * getUnpinNormalNotificationsList returns.
     */
    @Query("DELETE FROM NotificationItemModel WHERE is_pined = 0 AND is_ongoing_flag = 0")
    suspend fun deleteAllNormalNotifications()

    @Query("DELETE FROM NotificationItemModel WHERE `key` = :key")
    suspend fun deleteSingleNotification(key: String)

    @Query("DELETE FROM NotificationItemModel")
    suspend fun deleteAll()

    /**
     * Sticky notification query
     */
    @Query("UPDATE NotificationItemModel SET is_ongoing_show = :isShow WHERE `key` IN (:keyList) AND package_name NOT IN ('com.selritro.focusx')")
    suspend fun updateMultiPalStickyNotificationsVisibility(isShow: Boolean, keyList: List<String>)

    /**
     * Changes only is_ongoing_show; a key from the app's own package, or a key with no row,
     * updates nothing.
     */
    @Query("UPDATE NotificationItemModel SET is_ongoing_show = :isShow WHERE `key` = :key AND package_name NOT IN ('com.selritro.focusx')")
    suspend fun updateStickyNotificationVisibility(isShow: Boolean, key: String)

    /**
     * Has no is_ongoing_flag filter, so it returns every row from other packages, unlike
     * getStickyNotifications.
     */
    @Query("SELECT * FROM NotificationItemModel WHERE package_name NOT IN ('com.selritro.focusx') ORDER BY rowid DESC")
    suspend fun getStickyNotificationsN(): List<NotificationItemModel>

    @Query("SELECT * FROM NotificationItemModel WHERE is_ongoing_flag = 1 AND package_name NOT IN ('com.selritro.focusx') ORDER BY rowid DESC")
    suspend fun getStickyNotifications(): List<NotificationItemModel>

    @Query("SELECT * FROM NotificationItemModel WHERE is_ongoing_flag = 1 AND package_name NOT IN ('com.selritro.focusx') ORDER BY rowid DESC")
    fun getStickyNotificationsListener(): Flow<List<NotificationItemModel>>

    @Query("UPDATE NotificationItemModel SET is_pined = :isPin WHERE `key` = :key")
    suspend fun updateNotificationPinStatus(isPin: Boolean, key: String)

    @Query("SELECT * FROM NotificationItemModel WHERE is_pined = 0 AND is_ongoing_flag = 0 AND `key` IN (:keyList) ORDER BY rowid DESC")
    suspend fun findUnpinedMultiPalNotifications(keyList: List<String>): List<NotificationItemModel>

    @Query("SELECT EXISTS(SELECT * FROM NotificationItemModel WHERE `key` = :key)")
    suspend fun isNotificationExist(key: String): Boolean

    @Query("SELECT * FROM NotificationItemModel WHERE `key` = :key LIMIT 1")
    suspend fun findNotifications(key: String): NotificationItemModel

    /**
     * Neither suspend nor a Flow, so it runs on the calling thread, and Room rejects such calls on
     * the main thread unless the database allows them.
     */
    @Query("SELECT * FROM NotificationItemModel ORDER BY rowid DESC")
    fun getAllNotifications(): List<NotificationItemModel>

    /**
     * An empty keyList matches no row and deletes nothing.
     */
    @Query("DELETE FROM NotificationItemModel WHERE `key` IN (:keyList)")
    suspend fun deleteMultiPalNotifications(keyList: List<String>)
}
