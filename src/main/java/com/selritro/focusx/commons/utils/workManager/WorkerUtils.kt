package com.selritro.focusx.commons.utils.workManager

import android.content.Context

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

object WorkerUtils {
    fun initAppDataCheckWorker(context: Context) {
        // Repeats every 180 minutes, i.e. every three hours.
        val request =
            PeriodicWorkRequest.Builder(AppDataCheckWorker::class.java, 180, TimeUnit.MINUTES)
                .build()
        // KEEP leaves an already enqueued "AppDataChecker" untouched, so calling this on every
        // start doesn't reset its period.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "AppDataChecker",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
    }

    /**
     * Schedule Clear All Notification
     */
    suspend fun initNotificationClearAllWorker(context: Context, scheduleId: String, scheduleTime: Long) {
        // Delay until scheduleTime, e.g. a time 90000 ms from now gives a 90-second delay.
        val timeDiff = scheduleTime - DateTime.now().millis
        // A time already past, or exactly now, schedules nothing.
        if(timeDiff > 0) {
            val workData = Data.Builder()
                .putString("scheduleId", scheduleId)
                .build()
            // Tagged with scheduleId so the work can be found or cancelled by it; plain enqueue,
            // so repeated calls add further requests.
            val request =
                OneTimeWorkRequest.Builder(ScheduleCleatAllNotificationWorker::class.java)
                    .addTag(scheduleId)
                    .setInputData(workData)
                    .setInitialDelay(timeDiff, TimeUnit.MILLISECONDS)
                    .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    /**
     * Schedule the next to-do reminder; tagged with reminderId so it can be cancelled by it.
     */
    suspend fun initTodoReminderCheckWorker(context: Context, reminderId: String, reminderTime: Long) {
        val timeDiff = reminderTime - DateTime.now().millis
        if (timeDiff > 0) {
            val workData = Data.Builder()
                .putString("reminderId", reminderId)
                .build()
            val request =
                OneTimeWorkRequest.Builder(TodoReminderTriggerCheckWorker::class.java)
                    .addTag(reminderId)
                    .setInputData(workData)
                    .setInitialDelay(timeDiff, TimeUnit.MILLISECONDS)
                    .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

}
