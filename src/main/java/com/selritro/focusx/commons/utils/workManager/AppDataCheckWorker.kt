/*
 * doWork posts the stay-tuned notification first. It then runs the premium notification check
 * inside coroutineScope, which waits for any coroutines that check launches before the worker
 * reports success.
 */
package com.selritro.focusx.commons.utils.workManager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationDisplayUtils
import com.selritro.focusx.features.premiumPage.utils.PremiumPageUtils
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * Periodic check (every three hours, see WorkerUtils): posts the short-lived stay-tuned
 * notification, whose arrival makes the listener refresh the stored notifications, and the
 * premium feature notification, which limits itself to once a day.
 */
class AppDataCheckWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Timber.d("AppDataCheckWorker doWork==>>")
        NotificationDisplayUtils.stayTunedNotification()
        coroutineScope {
            // Passing this scope ties the launched work to doWork, so success is returned only
            // after that work completes.
            PremiumPageUtils.showPremiumFeatureNotificationEvery3hours(this)
        }
        return Result.success()
    }
}
