package com.selritro.focusx.commons.utils.localBroadCastUtils

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object LocalBroadCastManagerUtils {

    /**
     * Send broadCast to receiver
     * @param context Context used to send the broadCast
     * @param action Action for localBroadCastManager
     */
    fun sendBroadCast(context: Context, action: String) {
        // Any failure while sending is swallowed, so callers never see an exception and get no
        // delivery signal.
        runCatching {
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
        }
    }

    object Actions {
        /**
         * Receivers must register for this exact action string.
         */
        const val SNOOZE_NOTIFICATION_AND_IMAGES_REMOVE = "SNOOZE_NOTIFICATION_AND_IMAGES_REMOVE"
    }
}
