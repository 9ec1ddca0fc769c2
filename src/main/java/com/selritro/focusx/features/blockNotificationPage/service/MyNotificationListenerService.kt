/*
 * Takes posted status-bar notifications and hands each to background work on an IO coroutine
 * scope. Notifications from this app go to the stay-tuned cancel and hide-action helpers, and all
 * others are stored through the block-notification database operations. Binding is answered in two
 * ways: the listener action gets the framework binder, and any other intent gets a local binder
 * that exposes this service instance. On creation and on task removal, the service reads a
 * notifications list from the database and passes it to the junk-count notification helper.
 */
package com.selritro.focusx.features.blockNotificationPage.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import splitties.init.appCtx

import timber.log.Timber

import com.selritro.focusx.database.core.AppDatabase
import com.selritro.focusx.features.appStayTuned.AppStayTunedUtils
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageDBOperations
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

class MyNotificationListenerService : NotificationListenerService() {

    /**
     * A SupervisorJob keeps one failed launched coroutine from cancelling the scope or its other
     * coroutines.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    private val mBinder: IBinder = LocalBinder()

    companion object {
        val receivedNotifications = ArrayList<StatusBarNotification>()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun  onBind (intent: Intent) : IBinder? {
        val action = intent.action
        Timber.d("==>>$action")
        var iBinder: IBinder? = null
        // Only an intent carrying the notification listener action gets the framework binder; any
        // other action, including null, gets the local binder.
        if ("android.service.notification.NotificationListenerService" == action) {
            Timber.d("==>>Bound by system")
            iBinder = super.onBind(intent)
        } else {
            Timber.d("==>>Bound by application")
            iBinder = mBinder
        }
        return iBinder
    }

    inner class LocalBinder : Binder() {
        val service: MyNotificationListenerService get() = this@MyNotificationListenerService
    }


    /**
     * This method is called when the notification is received.
     * The `StatusBarNotification` object is passed to it, and it contains all the information about the notification
     */
    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        sbn?.let {
            // A notification with a null key is dropped without being handled.
            if(it.key!=null){
                // Comparing with the application context's package splits this app's own
                // notifications from those of other apps.
                if (it.packageName == appCtx.packageName){
                    scope.launch {
                       // Both calls run one after the other in the same coroutine, so the hide
                       // step starts only after the cancel step returns.
                       AppStayTunedUtils.cancelStayTuneNotification(it, this@MyNotificationListenerService)
                       BlockNotificationPageUtils.hideBelowNotificationAction(it, this@MyNotificationListenerService)
                    }
                }else{
                    scope.launch {
                        BlockNotificationPageDBOperations.insertNotifications(it, this@MyNotificationListenerService)
                    }
                }
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        scope.launch {
            // If the DAO is null, an empty list is passed, so the junk-count helper still runs.
            BlockNotificationPageUtils.showJunkCountNotification(AppDatabase.getInstance().notificationsDao()?.getNormalNotificationsListLimitFive() ?: emptyList())
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        scope.launch {
            BlockNotificationPageUtils.showJunkCountNotification(AppDatabase.getInstance().notificationsDao()?.getNormalNotificationsListLimitFive() ?: emptyList())
        }
    }




}
