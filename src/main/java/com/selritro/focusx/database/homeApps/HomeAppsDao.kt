/*
 * Room queries over focused_mode_apps_table. Rows are hidden by setting is_deleted rather than
 * removed, and deleteAll clears the table outright. None of these methods suspend, and the builder
 * does not allow main-thread queries, so callers must run them on a background thread.
 */
package com.selritro.focusx.database.homeApps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HomeAppsDao {

    /**
     * Skips soft-deleted rows and rows whose package_name is a single space, then sorts by the
     * stored position.
     */
    @Query("SELECT * FROM `focused_mode_apps_table` WHERE is_deleted != 1 AND package_name != \" \" ORDER BY position")
    fun getAllApps(): List<LauncherAppsItemModel>

    /**
     * A null packageName matches no row, since == against NULL is never true in SQL, so the result
     * is null.
     */
    @Query("SELECT * FROM `focused_mode_apps_table`  WHERE package_name == :packageName")
    fun getAppByPackageName(packageName: String?): LauncherAppsItemModel?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertApp(homeAppsItemModel: LauncherAppsItemModel)

    @Query("DELETE FROM `focused_mode_apps_table`")
    fun deleteAll()

    /**
     * Room binds the Boolean as 1 or 0, which matches the is_deleted != 1 filter in getAllApps.
     */
    @Query("UPDATE `focused_mode_apps_table` SET is_deleted = :isDeleted WHERE package_name == :packageName")
    fun updateAppIsDeleted(isDeleted: Boolean, packageName: String)
}
