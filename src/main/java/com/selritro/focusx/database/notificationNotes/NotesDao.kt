/*
 * Room access to notification_notes_table. It mixes suspend one-shot reads and writes with Flow
 * queries that emit again whenever the table changes. note_status holds 0 for incomplete and 1 for
 * complete. is_deleted marks a note as removed while keeping its row, whereas
 * deleteAllPresentNotes and deleteAll drop rows outright.
 */
package com.selritro.focusx.database.notificationNotes

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface NotesDao {

    /**
     * REPLACE overwrites any row with the same key, so calling this with an existing key acts as
     * an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(notesItemModel: NotesItemModel)

    /**
     * Unlike the other list queries, this one does not filter on is_deleted, so widget notes
     * already marked deleted are returned too.
     */
    @Query("SELECT * FROM notification_notes_table WHERE is_add_from_widget == 1 ORDER BY status_update_time DESC ")
    suspend fun allPresentNotes(): List<NotesItemModel>

    /**
     * Hard delete. An empty list expands to IN (), which matches nothing.
     */
    @Query("DELETE FROM notification_notes_table WHERE key IN (:keyList)")
    suspend fun deleteAllPresentNotes(keyList: List<Long>)

    /**
     * Returns the same rows as getCompleteIncompleteNotes, but once, without observing changes.
     */
    @Query("SELECT * FROM notification_notes_table WHERE is_deleted == 0 ORDER BY status_update_time DESC ")
    suspend fun allNotifications(): List<NotesItemModel>

    /**
     * Does not exclude soft-deleted rows, unlike the count Flows further down.
     */
    @Query("SELECT * FROM notification_notes_table WHERE note_status==1 ")
    suspend fun allCompleteNotes(): List<NotesItemModel>

    @Query("SELECT * FROM notification_notes_table WHERE note_status==0 ")
    suspend fun allInCompleteNotes(): List<NotesItemModel>

    @Query("SELECT * FROM notification_notes_table WHERE key==:key")
    suspend fun findNoteByKey(key: String): NotesItemModel?

    @Query("SELECT * FROM notification_notes_table WHERE note==:note")
    suspend fun findNoteByText(note: String): NotesItemModel?

    @Query("UPDATE notification_notes_table SET note_status = 1 WHERE key == :key")
    suspend fun markNoteAsComplete(key: Long)

    /**
     * Only the status changes; status_update_time keeps its old value.
     */
    @Query("UPDATE notification_notes_table SET note_status = 0 WHERE key == :key")
    suspend fun markNoteAsIncomplete(key: Long)

    /**
     * Matches on exact note text, so every row whose text equals an entry in the list is updated.
     */
    @Query("UPDATE notification_notes_table SET note_status = 0 WHERE note IN (:noteList)")
    suspend fun markListNoteAsIncompleteByText(noteList: List<String>)

    /**
     * Soft delete: the row stays with its key, so a later insertNote with that key replaces it
     * through REPLACE.
     */
    @Query("UPDATE notification_notes_table SET is_deleted = 1 WHERE key == :key")
    suspend fun deleteSingleNote(key: Long)

    /**
     * Newest status change first.
     */
    @Query("SELECT * FROM notification_notes_table WHERE is_deleted == 0 ORDER BY status_update_time DESC")
    fun getCompleteIncompleteNotes(): Flow<List<NotesItemModel>>

    @Query("SELECT count(*) FROM notification_notes_table WHERE is_deleted == 0")
    fun getTotalNotesCount(): Flow<Int>

    @Query("SELECT count(*) FROM notification_notes_table WHERE note_status==1 AND is_deleted == 0")
    fun getCompleteNotesCount(): Flow<Int>

    @Query("SELECT count(*) FROM notification_notes_table WHERE note_status==0 AND is_deleted == 0")
    fun getInCompleteNotesCount(): Flow<Int>

    @Query("SELECT count(*) FROM notification_notes_table WHERE is_add_from_widget == 1 AND is_deleted == 0")
    fun getWidgetNotesCount(): Flow<Int>

    /**
     * Same query as getTotalNotesCount.
     */
    @Query("SELECT count(*) FROM notification_notes_table WHERE is_deleted == 0")
    fun getActiveNotesCount(): Flow<Int>

    /**
     * Removes every row, including rows already marked deleted.
     */
    @Query("DELETE FROM notification_notes_table")
    suspend fun deleteAll()

}
