/*
 * Reports whether the device has a connected active network, and builds an intent that opens the
 * system Settings screen; both are stateless helpers on a singleton.
 */
package com.selritro.focusx.features.internetPage.utils

import android.content.Intent
import android.net.NetworkInfo
import android.provider.Settings
import splitties.systemservices.connectivityManager
import timber.log.Timber

object InternetPageUtils {

    fun isOnline(): Boolean {
        var isOnline = false
        try {
            val netInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // A null active network counts as offline; any exception is logged and also leaves the
            // result false.
            isOnline = netInfo != null && netInfo.isConnected
        } catch (e: Exception) {
            Timber.d(e)
        }
        return isOnline
    }

    fun settingPageIntent(): Intent {
        return Intent(Settings.ACTION_SETTINGS)
    }
}
