/*
 * Checks the Play in-app update service and starts its update flow. One lazily created
 * AppUpdateManager and one install-state listener are shared across calls. checkUpdate runs the
 * callback only when an update is available and flexible updates are allowed, while
 * launchGoogleInAppUpdateFlow starts an immediate update. When a download reports DOWNLOADED, the
 * listener calls completeUpdate to install it.
 */
package com.selritro.focusx.commons.utils

import android.app.Activity

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import timber.log.Timber

object InAppUpdateUtils{

    private const val IN_APP_UPDATE_REQUEST_CODE = 1001
    private var appUpdateManager: AppUpdateManager? = null


    private val listener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager?.completeUpdate()
        }
    }

    /**
     * The manager is created from the first activity passed in and reused afterwards, but the
     * listener is registered again on every call.
     */
    private fun appUpdateManager(activity:Activity): AppUpdateManager? {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(activity)
        }
        appUpdateManager?.registerListener(listener)
        return appUpdateManager
    }

    fun checkUpdate(activity:Activity,hasNewUpdate:()->Unit) {
        appUpdateManager(activity)?.appUpdateInfo?.addOnSuccessListener {
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                Timber.d("update==>>Update available")
             hasNewUpdate.invoke()
            } else {
                Timber.d("update==>>No Update available")
            }
        }?.addOnFailureListener {
            Timber.d("update==>>${it.message}")
        }
    }

    fun launchGoogleInAppUpdateFlow(activity: Activity) {
        appUpdateManager(activity)?.apply {
            appUpdateInfo?.addOnSuccessListener {
                // Request code 1001 tags the result the activity receives when the flow ends.
                startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, activity, IN_APP_UPDATE_REQUEST_CODE)
            }
        }
    }


}
