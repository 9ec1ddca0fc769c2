/*
 * Package install, removal and app update broadcasts reach onReceive, which sends them all to one
 * callback held in the companion object.
 */
package com.selritro.focusx.commons.utils.broadcastReceivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered by MainActivity for package added, removed and replaced broadcasts; each one runs
 * the callback last set with setAppInstallRemoveCallback.
 */
class AppSystemActionReceiverAllTimeWithData : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_PACKAGE_ADDED,
            Intent.ACTION_PACKAGE_REMOVED,
            Intent.ACTION_MY_PACKAGE_REPLACED -> appInstallRemoveCallback?.invoke()
        }
    }

    companion object {
        /**
         * Shared by all instances and null until set, so earlier broadcasts are dropped. Unlike
         * the connectivity receiver, setting it does not run it at once.
         */
        private var appInstallRemoveCallback: (() -> Unit)? = null

        fun setAppInstallRemoveCallback(callback: () -> Unit) {
            appInstallRemoveCallback = callback
        }
    }
}
