package com.selritro.focusx.commons.utils.workManager

import android.content.Context

import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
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
    suspend fun initNotificationClearAllWorker(context: Context, scheduleId: String, scheduleTime: Long) =
        enqueueOnceAt(context, ScheduleCleatAllNotificationWorker::class.java, "scheduleId", scheduleId, scheduleTime)

    /**
     * Schedule the next to-do reminder; tagged with reminderId so it can be cancelled by it.
     */
    suspend fun initTodoReminderCheckWorker(context: Context, reminderId: String, reminderTime: Long) =
        enqueueOnceAt(context, TodoReminderTriggerCheckWorker::class.java, "reminderId", reminderId, reminderTime)

    /**
     * Runs [worker] once at [time], with [id] as its input under [idKey] and as its tag.
     */
    private fun enqueueOnceAt(context: Context, worker: Class<out ListenableWorker>, idKey: String, id: String, time: Long) {
        // Delay until time, e.g. a time 90000 ms from now gives a 90-second delay.
        val timeDiff = time - DateTime.now().millis
        // A time already past, or exactly now, schedules nothing.
        if(timeDiff > 0) {
            val workData = Data.Builder()
                .putString(idKey, id)
                .build()
            // Tagged with the id so the work can be found or cancelled by it; plain enqueue,
            // so repeated calls add further requests.
            val request =
                OneTimeWorkRequest.Builder(worker)
                    .addTag(id)
                    .setInputData(workData)
                    .setInitialDelay(timeDiff, TimeUnit.MILLISECONDS)
                    .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

}
