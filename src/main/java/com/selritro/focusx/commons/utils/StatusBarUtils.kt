/*
 * Holds a single helper that dismisses system dialogs via a broadcast from the app-wide context.
 */
package com.selritro.focusx.commons.utils

import android.content.Intent
import android.os.Build

import splitties.init.appCtx

object StatusBarUtils {

    /**
     * Collapses the notification shade and other system dialogs. From Android 12 apps may no
     * longer send this broadcast (the system collapses the shade itself when a notification
     * action opens an activity), so it is sent only below that.
     */
    fun closeSystemDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // The suppression only silences the warning for the deprecated constant; it changes
            // nothing at run time.
            @Suppress("DEPRECATION")
            appCtx.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }
}
