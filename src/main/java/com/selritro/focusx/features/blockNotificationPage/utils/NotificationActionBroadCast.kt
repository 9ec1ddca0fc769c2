package com.selritro.focusx.features.blockNotificationPage.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import timber.log.Timber

class NotificationActionBroadCast : BroadcastReceiver() {

    /**
     * The intent may be null; a null or unmatched action is only logged.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        Timber.d("onReceive==>>" + intent?.action)
        when (intent?.action) {
            "notification_block_count_hide_action" -> {
                // NotificationActionService does the work, as it does for the same button's
                // service intent.
                handOn(context, intent.action)
            }
            "notification_block_count_left_action" -> {
                handOn(context, intent.action)
            }
            "notification_block_count_right_action" -> {
                handOn(context, intent.action)
            }
            "notification_block_count_clean_action" -> {
                handOn(context, intent.action)
            }
        }
    }

    private fun handOn(context: Context, action: String?) {
        context.startService(Intent(context, NotificationActionService::class.java).setAction(action))
    }
}
