/*
 * Builds the reminder schedule from the database and drives the alarm and notification service
 * around it. getUpcomingReminderList reads one-time and repeating reminders, gives each repeating
 * one its next occurrence, and splits the result into a today list and a later list, both sorted
 * by time. setAlarmForTaskReminder takes the earliest item, from today's list or from the later
 * list when today's is empty. It cancels work tagged with the stored alarm id, hands the new time
 * and created time to WorkerUtils, and stores that created time as the next id. The service
 * helpers start or stop TaskReminderNotificationService through intents.
 */
package com.selritro.focusx.features.todoReminderPage.utils

import android.app.PendingIntent
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import com.selritro.focusx.commons.components.TabIdentifier
import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.commons.utils.TimeConversionUtils
import com.selritro.focusx.commons.utils.workManager.WorkerUtils
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.database.reminders.RemindersItemModel
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.todoReminderPage.services.TaskReminderNotificationService
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import org.joda.time.Minutes
import org.joda.time.Period
import splitties.init.appCtx
import timber.log.Timber

object ReminderPageUtils {

    /**
     * The Boolean is true when the items come from today's list and false when today's list was
     * empty and the later list is returned instead.
     */
    private suspend fun getAllReminderList(): Pair<List<RemindersItemModel>, Boolean> {
        val reminderList = getUpcomingReminderList()

        return if (reminderList.first.isNotEmpty()) {
            Pair(reminderList.first, true)
        } else {
            Pair(reminderList.second, false)
        }
    }

    /**
     * Both values are 0 when both lists are empty, which setAlarmForTaskReminder reads as nothing
     * to schedule; createdTime serves as the alarm id.
     */
    private suspend fun getReminderNextAlarmItem(): Pair<Long, Long> {
        val reminderList = getAllReminderList()

        val firstItem = reminderList.first.firstOrNull()

        return Pair(firstItem?.selectedDateWithTime ?: 0, firstItem?.createdTime ?: 0)
    }

    fun amplitudeEventReminderPage(eventName: String) {
        AmplitudeSDKOperation.amplitudeLogEventClick(
            AmplitudeSDKOperation.EVENT_REMINDER, eventName
        )
    }

    suspend fun cancelExistingReminderAlarm() {
        val reminderSetAlarmId = SwitchStatusValues.getReminderSetAlarmIdStatus()
        // A stored id of 0 means no alarm was set, so there is no tag to cancel.
        if (reminderSetAlarmId != 0L) {
            WorkManager.getInstance(appCtx).cancelAllWorkByTag(reminderSetAlarmId.toString())
        }
    }

    suspend fun getUpcomingReminderList(): Pair<List<RemindersItemModel>, List<RemindersItemModel>> {
        // If remindersDao() returns null, each query falls back to an empty list.
        val upcomingReminderListForOnce = AppDatabase.getInstance().remindersDao()?.getUpcomingReminderListForOnce(DateTime.now().millis, TabIdentifier.ONCE.value) ?: emptyList()

        val upcomingReminderListForRepeatForever =
            AppDatabase.getInstance().remindersDao()?.getUpcomingReminderListForRepeatForever(DateTime.now().millis, TabIdentifier.REPEAT.value, Long.MAX_VALUE) ?: emptyList()

        val upcomingReminderListForRepeatWithEndDate =
            AppDatabase.getInstance().remindersDao()?.getUpcomingReminderListForRepeatWithEndDate(DateTime.now().millis, TabIdentifier.REPEAT.value) ?: emptyList()

        // Repeating reminders get their next occurrence as the selected date
        val repeatRemindersList =
            upcomingReminderListForRepeatForever.plus(upcomingReminderListForRepeatWithEndDate).map { remindersItemModel ->
                val selectedDateForRepeat =
                    if (remindersItemModel.startDateWithTime < DateTime.now().millis && remindersItemModel.repeatMinutes > 0) {
                        // The first occurrence after now, a whole number of repeats after the
                        // start, counted in local time so that whole days keep the clock time.
                        // Starting two days ago at 09:00 with repeatMinutes 10080 (a week), it is
                        // 09:00 in five days.
                        val start = DateTime(remindersItemModel.startDateWithTime)
                        val repeat = remindersItemModel.repeatMinutes.toInt()
                        val passedMinutes = Minutes.minutesBetween(start.toLocalDateTime(), LocalDateTime.now()).minutes
                        // Integer division floors, so the added 1 always lands after now. With
                        // 2880 minutes passed and repeat 1440, (2 + 1) * 1440 gives 4320 minutes,
                        // normalized to 3 days, which is one day ahead at the start's clock time.
                        start.plus(Period.minutes((passedMinutes / repeat + 1) * repeat).normalizedStandard()).millis
                    } else {
                        // A start still in the future, or a repeat of 0 minutes, keeps the start
                        // time as the occurrence.
                        remindersItemModel.startDateWithTime
                    }

                val selectedDateForRepeatFullWeek =
                    if (remindersItemModel.selectedDays == 0L) {
                        selectedDateForRepeat
                    } else {
                        TimeConversionUtils.getNextWeekDayDateMillis(
                            remindersItemModel.selectedTime.toInt(), remindersItemModel.selectedDays.toInt()
                        )
                    }

                // The computed date goes only on the copy in the returned list; the stored
                // reminder is not changed here.
                remindersItemModel.copy(selectedDateWithTime = selectedDateForRepeatFullWeek)
            }

        val completeReminderList = upcomingReminderListForOnce.plus(repeatRemindersList)
        // The comparison uses the local calendar date, so a reminder at 23:59 today is in this
        // list.
        val todayReminderList = completeReminderList.filter { DateTime(it.selectedDateWithTime).toLocalDate() == DateTime.now().toLocalDate() }.sortedBy {
            it.selectedDateWithTime
        }
        // The contains check relies on the model's equals, so any item matching a today item is
        // left out of this list.
        val upcomingReminderList =
            completeReminderList.filter { !todayReminderList.contains(it) }.sortedBy { it.selectedDateWithTime }
        return Pair(todayReminderList, upcomingReminderList)
    }

    fun launchReminderServiceIntent(reminderId: Long) {
        val intent = Intent(appCtx, TaskReminderNotificationService::class.java)
        intent.action = TaskReminderNotificationService.ServiceAction.START
        intent.putExtra("reminderId", reminderId)
        try {
            // An exception while starting the service is only logged, so the caller goes on.
            ContextCompat.startForegroundService(appCtx, intent)
        } catch (throwable: Exception) {
            Timber.d(throwable)
        }
    }

    suspend fun setAlarmForTaskReminder() {

        val reminderNextAlarmItem = getReminderNextAlarmItem()

        // With nothing upcoming, the old alarm is cancelled and the stored id is left as it is.
        if (reminderNextAlarmItem.first == 0L) {
            cancelExistingReminderAlarm()
            return
        }
        cancelExistingReminderAlarm()
        Timber.d("alarmTime1==>>${reminderNextAlarmItem.first}")
        Timber.d("reminderId1==>>${reminderNextAlarmItem.second}")
        WorkerUtils.initTodoReminderCheckWorker(appCtx, reminderNextAlarmItem.second.toString(), reminderNextAlarmItem.first)
        // The id is stored after scheduling, so the next call's cancel finds this worker's tag.
        SwitchStatusValues.setReminderSetAlarmIdStatus(reminderNextAlarmItem.second)
    }

    fun stopTaskReminderServiceFromDisplayPage() {
        val intent = Intent(appCtx.applicationContext, TaskReminderNotificationService::class.java)
        intent.action = TaskReminderNotificationService.ServiceAction.STOP_FROM_DISPLAY_PAGE
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's contents,
        // and FLAG_IMMUTABLE stops the sender from changing them.
        val pendingIntent =
            PendingIntent.getService(
                appCtx,
                -1029903346,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // send() delivers the STOP_FROM_DISPLAY_PAGE intent to the service right away.
        pendingIntent.send()
    }

}
