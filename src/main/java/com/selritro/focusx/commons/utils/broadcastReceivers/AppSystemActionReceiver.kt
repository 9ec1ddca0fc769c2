/*
 * Connectivity broadcasts reach onReceive, which passes them on to a single callback kept in the
 * companion object and shared by every receiver instance.
 */
package com.selritro.focusx.commons.utils.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Registered by MainActivity for connectivity changes; each change runs the callback last set with
 * setInternetCallback. Setting a callback runs it once, as a broadcast sent before it was set is
 * not seen again.
 */
class AppSystemActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        @Suppress("DEPRECATION")
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            internetCallback?.invoke()
        }
    }

    companion object {
        /**
         * Static, so it outlives any one registered receiver. Each setInternetCallback call
         * replaces the earlier callback, and until one is set, broadcasts do nothing.
         */
        private var internetCallback: (() -> Unit)? = null

        fun setInternetCallback(callback: () -> Unit) {
            internetCallback = callback
            callback()
        }
    }
}
