/*
 * Room access to the whiteListKeyword table, where rows are filtered by a type string and, for
 * per-app queries, also by package name. Most reads come in pairs: a Flow variant that emits again
 * whenever the table changes, and a "Normal" variant that returns a single snapshot. The
 * non-suspend snapshot reads block the calling thread. Writes either replace a row by its key or
 * delete by key or all at once.
 */
package com.selritro.focusx.database.whitelistKeywords

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WhiteListKeywordDao {

    /**
     * REPLACE means inserting a model whose key already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKeyword(whiteListKeywordItemModel: WhiteListKeywordItemModel)

    /**
     * The column is backquoted because KEY is an SQLite keyword; deleting a key that is absent
     * changes nothing.
     */
    @Query("DELETE FROM whiteListKeyword WHERE `key` = :key")
    suspend fun deleteKeyword(key: String)

    @Query("DELETE FROM whiteListKeyword")
    suspend fun deleteAll()

    @Query("SELECT * FROM whiteListKeyword WHERE packageName = :packageName AND type = :type")
    suspend fun getKeywordForAppNormal(type: String, packageName: String): List<WhiteListKeywordItemModel>

    @Query("SELECT * FROM whiteListKeyword WHERE packageName = :packageName AND type = :type")
    fun getKeywordForApp(type: String, packageName: String): Flow<List<WhiteListKeywordItemModel>>

    @Query("SELECT * FROM whiteListKeyword WHERE type = :type")
    fun getKeywordAll(type: String): Flow<List<WhiteListKeywordItemModel>>

    @Query("SELECT * FROM whiteListKeyword WHERE type = :type")
    fun getKeywordAllNormal(type: String): List<WhiteListKeywordItemModel>

    @Query("SELECT COUNT(*) FROM whiteListKeyword WHERE packageName = :packageName AND type = :type")
    fun getKeywordCountForApp(type: String, packageName: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM whiteListKeyword WHERE packageName = :packageName AND type = :type")
    fun getKeywordCountForAppNormal(type: String, packageName: String): Int
    /**
     * Counts rows of the given type across every package.
     */
    @Query("SELECT COUNT(*) FROM whiteListKeyword WHERE  type = :type")
    fun getKeywordCountForAll(type: String): Flow<Int>

}
