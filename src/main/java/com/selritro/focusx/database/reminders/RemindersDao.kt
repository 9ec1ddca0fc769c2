/*
 * Suspend data access for reminders keyed by creation time. The upcoming queries are split by
 * repeat kind and take the current time and a reminder type. The history queries take a start time
 * instead.
 */
package com.selritro.focusx.database.reminders

/**
 * Reminders in reminders_table; implemented by RemindersDao_Impl, whose queries say what each
 * method returns.
 */
interface RemindersDao {
    suspend fun insertReminders(remindersItemModel: RemindersItemModel)

    suspend fun deleteSingleReminder(createdTime: Long)

    suspend fun deleteAll()

    suspend fun getAllReminders(): List<RemindersItemModel>

    suspend fun getNormalNotificationsList(): List<RemindersItemModel>

    /**
     * Takes the creation time as text, while deleteSingleReminder takes it as a Long.
     */
    suspend fun findReminder(createdTime: String): RemindersItemModel?

    suspend fun getUpcomingReminderListForOnce(currentTime: Long, type: String): List<RemindersItemModel>

    suspend fun getUpcomingReminderListForRepeatWithEndDate(currentTime: Long, type: String): List<RemindersItemModel>

    suspend fun getUpcomingReminderListForRepeatForever(currentTime: Long, type: String, endDate: Long): List<RemindersItemModel>

    suspend fun getHistoryReminderListForOnce(startDateWithTime: Long, type: String): List<RemindersItemModel>

    suspend fun getHistoryReminderListForRepeatWithEndDate(startDateWithTime: Long, type: String): List<RemindersItemModel>
}
