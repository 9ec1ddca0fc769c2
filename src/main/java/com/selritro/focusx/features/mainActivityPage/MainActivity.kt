/*
 * Sets up the app's main screen and keeps two broadcast receivers tied to its visibility. onCreate
 * checks ad consent, starts auto-start setup on a background coroutine, creates the receiver
 * objects, schedules the periodic worker and then sets the Compose content. The receivers are
 * registered in onStart and unregistered in onStop, so they only listen while the activity is
 * started. Because onCreate runs before onStart, the receiver fields are already filled when
 * registration happens.
 */
package com.selritro.focusx.features.mainActivityPage

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.selritro.focusx.commons.utils.broadcastReceivers.AppSystemActionReceiver
import com.selritro.focusx.commons.utils.broadcastReceivers.AppSystemActionReceiverAllTimeWithData
import com.selritro.focusx.commons.utils.workManager.WorkerUtils
import com.selritro.focusx.features.appStayTuned.AppStayTunedUtils
import com.selritro.focusx.features.mainActivityPage.components.MainActivityHome
import com.selritro.focusx.features.rewardedAdPage.utils.GoogleAdMobConsentFormUtil
import com.selritro.focusx.theme.FocusXTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {

    private var mAppSystemActionReceiver: AppSystemActionReceiver? = null
    private var mAppSystemActionReceiverAllTimeWithData: AppSystemActionReceiverAllTimeWithData? =
        null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initGoogleAdMobForAds(this)
        initJunkNotification()
        initReceivers()
        initPeriodicWorkManager()

        initPageUi()

    }

    /*
    * work with async
    * initialise required features for auto start.
    * */
    private fun initJunkNotification() {
        // Runs on the IO dispatcher to keep the setup off the main thread; lifecycleScope cancels
        // it if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            AppStayTunedUtils.initAutoStartFeatures(this@MainActivity)
        }
    }

    private fun initPageUi() {
        setContent {
            FocusXTheme {
                MainActivityHome()
            }
        }
    }

    /*
    * check Google AdMob consent for ads.
    * */
    private fun initGoogleAdMobForAds(activity: Activity) {
        GoogleAdMobConsentFormUtil.checkConsentAlreadyGiven(activity)
    }

    /*
    * initialise periodic worker.
    * */
    private fun initPeriodicWorkManager() {
        WorkerUtils.initAppDataCheckWorker(this)
    }

    private fun initReceivers() {
        // The null checks keep any existing instance, so the same objects are registered and
        // unregistered on every start/stop cycle.
        if (mAppSystemActionReceiver == null)
            mAppSystemActionReceiver = AppSystemActionReceiver()
        if (mAppSystemActionReceiverAllTimeWithData == null)
            mAppSystemActionReceiverAllTimeWithData = AppSystemActionReceiverAllTimeWithData()
    }

    private fun registerReceivers() {
        var intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // A failed registration is swallowed, so the activity still starts, just without that
        // receiver.
        runCatching {
            registerReceiver(mAppSystemActionReceiver, intentFilter)
        }

        intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED)
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // not match them.
        intentFilter.addDataScheme("package")
        runCatching {
            registerReceiver(mAppSystemActionReceiverAllTimeWithData, intentFilter)
        }
    }

    private fun unRegisterReceivers() {
        // Both unregister calls share one runCatching; if the first throws, for example because
        // that receiver is not registered, the second is skipped.
        runCatching {
            mAppSystemActionReceiver?.let { unregisterReceiver(it) }
            mAppSystemActionReceiverAllTimeWithData?.let {
                unregisterReceiver(
                    it
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerReceivers()
    }

    /**
     * Pairs with onStart, so each start registers the receivers afresh and no registration
     * outlives the visible period.
     */
    override fun onStop() {
        super.onStop()
        unRegisterReceivers()
    }

}
