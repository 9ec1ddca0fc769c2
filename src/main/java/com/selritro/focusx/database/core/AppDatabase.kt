/*
 * Defines the app's Room database with eight entity tables at schema version 7, plus the
 * hand-written migration steps that bring older installs up to that version. Callers get the
 * database through getInstance(), which builds it once and then hands out DAOs from that single
 * object. The migrations are registered together in buildDatabase. Room chains them from the
 * stored version to 7 and runs them before any DAO query reaches the file.
 */
package com.selritro.focusx.database.core

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.selritro.focusx.database.blockNotifications.NotificationsBlockReceivedCountDao
import com.selritro.focusx.database.blockNotifications.NotificationBlockReceivedCountModel
import com.selritro.focusx.database.blockNotifications.NotificationsDao
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.database.homeApps.HomeAppsDao
import com.selritro.focusx.database.homeApps.LauncherAppsItemModel
import com.selritro.focusx.database.notificationNotes.NotesDao
import com.selritro.focusx.database.notificationNotes.NotesItemModel
import com.selritro.focusx.database.reminders.RemindersDao
import com.selritro.focusx.database.reminders.RemindersDao_Impl
import com.selritro.focusx.database.reminders.RemindersItemModel
import com.selritro.focusx.database.switchStatus.SwitchStatusDao
import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import com.selritro.focusx.database.whitelistApps.WhiteListAppsDao
import com.selritro.focusx.database.whitelistApps.WhiteListAppItemModel
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordDao
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import splitties.init.appCtx

/**
 * Raising version without adding a matching Migration makes Room fail on open, because no fallback
 * to destructive migration is configured. After migrating, Room checks that the tables match these
 * entities, so each migration's SQL must produce the same columns, types, NOT NULL flags and
 * primary key that the entity describes.
 */
@Database(
    entities = [NotificationItemModel::class,
        NotificationBlockReceivedCountModel::class,
        SwitchStatusItemModel::class,
        WhiteListAppItemModel::class,
        WhiteListKeywordItemModel::class,
        RemindersItemModel::class,
        NotesItemModel::class,
        LauncherAppsItemModel::class,
               ], version = 7, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun notificationsDao(): NotificationsDao
    abstract fun notificationsBlockReceivedCountDao(): NotificationsBlockReceivedCountDao
    abstract fun switchStatusDao(): SwitchStatusDao
    abstract fun homeAppsDao(): HomeAppsDao
    abstract fun whiteListAppsDao(): WhiteListAppsDao
    abstract fun whiteListKeywordDao(): WhiteListKeywordDao
    // The reminders DAO is the hand-written RemindersDao_Impl, so Room does not generate one.
    private val remindersDao by lazy { RemindersDao_Impl(this) }
    /**
     * Every call returns the same lazily built object, created on the first call with this
     * database as its owner.
     */
    fun remindersDao(): RemindersDao = remindersDao
    abstract fun notesDao(): NotesDao


    companion object {
        /**
         * Volatile makes the write done inside the lock visible to threads that read INSTANCE on
         * the unlocked fast path in getInstance.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        private val LOCK = Any()

        /**
         * Double-checked locking. The first null check avoids the lock once the database exists.
         * The second check, inside the lock, stops two threads that both saw null from each
         * building a database. The context comes from splitties appCtx, so it must be ready before
         * the first call.
         */
        fun getInstance(): AppDatabase {
            return INSTANCE ?: synchronized(LOCK) {
                INSTANCE ?: buildDatabase(appCtx).also { INSTANCE = it }
            }
        }

        /**
         * Booleans are stored as INTEGER 0/1 and every column is NOT NULL. IF NOT EXISTS keeps
         * each CREATE from failing when a table is already present.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create `notifications_table`
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `notifications_table` (
                    `key` TEXT NOT NULL, 
                    `package_name` TEXT NOT NULL, 
                    `sub_text` TEXT NOT NULL, 
                    `title` TEXT NOT NULL, 
                    `message` TEXT NOT NULL, 
                    `image_uri` TEXT NOT NULL, 
                    `large_icon_uri` TEXT NOT NULL, 
                    `post_time` INTEGER NOT NULL, 
                    `is_ongoing` INTEGER NOT NULL, 
                    `is_ongoing_show` INTEGER NOT NULL, 
                    `is_pined` INTEGER NOT NULL, 
                    PRIMARY KEY(`key`)
                )
            """.trimIndent()
                )

                // Create `notifications_block_received_table`
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `notifications_block_received_table` (
                    `key` TEXT NOT NULL,
                    `is_blocked` INTEGER NOT NULL,
                    `is_received` INTEGER NOT NULL, 
                    PRIMARY KEY(`key`)
                )
            """.trimIndent()
                )

                // Create `switch_status_table`
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `switch_status_table` (
                    `type` TEXT NOT NULL,
                    `status` INTEGER NOT NULL, 
                    PRIMARY KEY(`type`)
                )
            """.trimIndent()
                )


                // Create `whitelist_apps_table`
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `whitelist_apps_table` (
                    `key` TEXT NOT NULL, 
                    `app_name` TEXT NOT NULL, 
                    `package_name` TEXT NOT NULL, 
                    `type` TEXT NOT NULL, 
                    PRIMARY KEY(`key`)
                )
            """.trimIndent()
                )
            }
        }

        /**
         * Same key/package_name/type layout as whitelist_apps_table, with keyword in place of
         * app_name.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create `whitelist_keywords_table`
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `whitelist_keywords_table` (
                    `key` TEXT NOT NULL, 
                    `keyword` TEXT NOT NULL, 
                    `package_name` TEXT NOT NULL, 
                    `type` TEXT NOT NULL, 
                    PRIMARY KEY(`key`)
                )
            """.trimIndent()
                )
            }
        }
        /**
         * The primary key is created_time, so two reminders written with the same time value share
         * one key.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create `reminders_table`
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `reminders_table` (
                    `created_time` INTEGER NOT NULL, 
                    `task` TEXT NOT NULL, 
                    `type` TEXT NOT NULL, 
                    `selected_date` INTEGER NOT NULL, 
                    `selected_time` INTEGER NOT NULL, 
                    `selected_date_with_time` INTEGER NOT NULL, 
                    `remind_me_before` INTEGER NOT NULL, 
                    `start_date` INTEGER NOT NULL, 
                    `end_date` INTEGER NOT NULL, 
                    `start_date_with_time` INTEGER NOT NULL, 
                    `end_date_with_time` INTEGER NOT NULL, 
                    `repeat_minutes` INTEGER NOT NULL, 
                    `selected_days` INTEGER NOT NULL, 
                    `package_name` TEXT NOT NULL, 
                    `website` TEXT NOT NULL, 
                    `how_to_remind` INTEGER NOT NULL, 
                    `is_forever_task_running` INTEGER NOT NULL, 
                    `how_to_alert` INTEGER NOT NULL, 
                    `music_file_name` TEXT NOT NULL, 
                    PRIMARY KEY(`created_time`)
                )
            """.trimIndent()
                )
            }
        }

        /**
         * The INTEGER key column matches the Long key of NotesItemModel.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create `notification_notes_table`
                database.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS `notification_notes_table` (
                    `key` INTEGER NOT NULL,
                    `note` TEXT NOT NULL, 
                    `note_status` INTEGER NOT NULL, 
                    `status_update_time` INTEGER NOT NULL, 
                    `is_deleted` INTEGER NOT NULL, 
                    `is_add_from_widget` INTEGER NOT NULL, 
                    PRIMARY KEY(`key`)
                )
            """.trimIndent()
                )
            }
        }

        /**
         * Adding a NOT NULL column to a table that already has rows needs a DEFAULT, so existing
         * switch rows get an empty message.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `switch_status_table` ADD COLUMN `message` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Existing notification rows get 0 for the new column, which keeps the NOT NULL rule
         * valid.
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `notifications_table` ADD COLUMN `image_uri_aspect_ratio` INTEGER NOT NULL DEFAULT 0")
            }
        }


        /**
         * applicationContext keeps the database from holding an Activity. The order of
         * addMigrations does not matter, because Room picks each step by its start and end
         * version. For example, a version 4 install runs 4→5, 5→6 and 6→7 in that order.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "focusx.db"
            ).addMigrations(
                MIGRATION_6_7, MIGRATION_5_6, MIGRATION_4_5, MIGRATION_3_4, MIGRATION_2_3, MIGRATION_1_2,
            ).build()
        }
    }
}
