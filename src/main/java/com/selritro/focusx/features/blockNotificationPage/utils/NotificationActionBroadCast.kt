package com.selritro.focusx.features.blockNotificationPage.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import timber.log.Timber
import com.selritro.focusx.features.blockNotificationPage.utils.NotificationActionService.Companion.Actions

class NotificationActionBroadCast : BroadcastReceiver() {

    /**
     * The intent may be null; a null or unmatched action is only logged.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        Timber.d("onReceive==>>" + intent?.action)
        when (intent?.action) {
            Actions.NOTIFICATION_BLOCK_COUNT_HIDE_ACTION -> {
                // NotificationActionService does the work, as it does for the same button's
                // service intent.
                handOn(context, intent.action)
            }
            Actions.NOTIFICATION_BLOCK_COUNT_LEFT_ACTION -> {
                handOn(context, intent.action)
            }
            Actions.NOTIFICATION_BLOCK_COUNT_RIGHT_ACTION -> {
                handOn(context, intent.action)
            }
            Actions.NOTIFICATION_BLOCK_COUNT_CLEAN_ACTION -> {
                handOn(context, intent.action)
            }
        }
    }

    private fun handOn(context: Context, action: String?) {
        context.startService(Intent(context, NotificationActionService::class.java).setAction(action))
    }
}
