/*
 * WorkManager job that reads a "reminderId" string input and, when present, passes it as a Long to
 * ReminderPageUtils to launch the reminder service.
 */
package com.selritro.focusx.commons.utils.workManager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.selritro.focusx.features.todoReminderPage.utils.ReminderPageUtils
import timber.log.Timber

class TodoReminderTriggerCheckWorker (private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        Timber.d("doWork==>>")
        val reminderId = inputData.getString("reminderId")
        Timber.d("reminderId==>>${reminderId}")
        // Missing or empty ids are skipped; success is returned either way.
        if (!reminderId.isNullOrEmpty()) ReminderPageUtils.launchReminderServiceIntent(reminderId.toLong())
        return Result.success()
    }
}
