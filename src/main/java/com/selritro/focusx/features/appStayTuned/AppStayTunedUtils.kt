/*
 * Reacts to notifications seen by the listener service and starts background features.
 * cancelStayTuneNotification skips ongoing notifications and any whose text differs from the app's
 * stay-tuned string. On a match it dismisses the notification, trims the service's shared
 * receivedNotifications list and stores other apps' active notifications in the database.
 * initAutoStartFeatures schedules a data-check worker, shows a junk-count notification built from
 * stored notifications, and sets an alarm for clearing blocked notifications.
 */
package com.selritro.focusx.features.appStayTuned

import android.app.Notification
import android.content.Context
import android.service.notification.StatusBarNotification

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.workManager.WorkerUtils
import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageDBOperations
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

import splitties.init.appCtx

object AppStayTunedUtils {

    suspend fun cancelStayTuneNotification(
        sbn: StatusBarNotification,
        myNotificationListenerService: MyNotificationListenerService,
    ) {
        // Every exception is swallowed, so a failure partway leaves the earlier steps done.
        try {

            if (sbn.isOngoing){
                return
            }

            // A missing notification, extras or text falls back to an empty string.
            val notificationContent = sbn.notification?.extras?.get(Notification.EXTRA_TEXT)?.toString() ?: ""

            if(notificationContent != appCtx.getString(R.string.stay_tuned)){
                return
            }

            //dismiss the stay tuned noti
            myNotificationListenerService.cancelNotification(sbn.key)

            // Keep only the 200 most recent received notifications, ordered by post time
            MyNotificationListenerService.receivedNotifications
                .sortedBy { it.postTime }
                .takeLast(200)
                .let {
                    // The sorted copy exists before clear, so 250 entries leave the 200 latest,
                    // oldest first.
                    MyNotificationListenerService.receivedNotifications.clear()
                    MyNotificationListenerService.receivedNotifications.addAll(it)
                }

            // insert active notifications of other apps in db
            val activeNotifications = myNotificationListenerService.activeNotifications.filter { it.packageName != appCtx.packageName }
            activeNotifications.forEach {
                BlockNotificationPageDBOperations.insertNotifications(it,myNotificationListenerService)
            }

        }
        catch (throwable: Throwable){
        }
    }

    suspend fun initAutoStartFeatures(context: Context){
        WorkerUtils.initAppDataCheckWorker(context = context)

        // A null DAO yields an empty list.
        val junkNotificationCount = AppDatabase.getInstance().notificationsDao()?.getNormalNotificationsListLimitFive() ?: listOf()
        BlockNotificationPageUtils.showJunkCountNotification(junkNotificationCount)
        BlockNotificationPageUtils.setAlarmForClearAllBlockNotification()

    }

}
