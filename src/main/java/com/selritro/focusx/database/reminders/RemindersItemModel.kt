package com.selritro.focusx.database.reminders

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One reminder; times are epoch millis, selectedTime is minutes since midnight.
 */
@Entity(tableName = "reminders_table")
data class RemindersItemModel(
    @PrimaryKey @ColumnInfo(name = "created_time") val createdTime: Long = 0,
    @ColumnInfo(name = "task") val task: String = "",
    @ColumnInfo(name = "type") val type: String = "",
    @ColumnInfo(name = "selected_date") val selectedDate: Long = 0,
    @ColumnInfo(name = "selected_time") val selectedTime: Long = 0,
    @ColumnInfo(name = "selected_date_with_time") val selectedDateWithTime: Long = 0,
    @ColumnInfo(name = "remind_me_before") val remindMeBeforeMinutes: Long = 0,
    @ColumnInfo(name = "start_date") val startDate: Long = 0,
    @ColumnInfo(name = "end_date") val endDate: Long = 0,
    @ColumnInfo(name = "start_date_with_time") val startDateWithTime: Long = 0,
    @ColumnInfo(name = "end_date_with_time") val endDateWithTime: Long = 0,
    @ColumnInfo(name = "repeat_minutes") val repeatMinutes: Long = 0,
    @ColumnInfo(name = "selected_days") val selectedDays: Long = 0,
    @ColumnInfo(name = "package_name") val packageName: String = "",
    @ColumnInfo(name = "website") val website: String = "",
    @ColumnInfo(name = "how_to_remind") val howToRemind: Int = 0,
    @ColumnInfo(name = "how_to_alert") val howToAlert: Int = 0,
    @ColumnInfo(name = "music_file_name") val musicFileName: String = "",
    @ColumnInfo(name = "is_forever_task_running") val isForeverTaskRunning: Int = 0,
)
