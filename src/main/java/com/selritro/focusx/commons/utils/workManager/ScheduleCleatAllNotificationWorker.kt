/*
 * WorkManager runs this job at the scheduled time. It hands the clearing to
 * NotificationActionService by starting it with the clear-all action, and touches no notifications
 * itself.
 */
package com.selritro.focusx.commons.utils.workManager

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService
import timber.log.Timber

/**
 * Fires the scheduled clear-all: NotificationActionService clears the notifications and sets the
 * next alarm.
 */
class ScheduleCleatAllNotificationWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val scheduleId = inputData.getString("scheduleId")
        Timber.d("scheduleId==>>${scheduleId}")
        val intent = Intent(context, NotificationActionService::class.java)
        intent.action = NotificationActionService.Companion.Actions.CLEAR_ALL_SCHEDULE_BLOCK_NOTIFICATION_ACTION
        try {
            // A refused start, such as a background service start the system forbids, is only
            // logged. The work still counts as successful, so it is not retried.
            context.startService(intent)
        } catch (throwable: Exception) {
            Timber.d(throwable)
        }
        return Result.success()
    }
}
