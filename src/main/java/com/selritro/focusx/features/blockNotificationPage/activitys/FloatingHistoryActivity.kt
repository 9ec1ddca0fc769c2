/*
 * Shows the blocked-notification history as a standalone screen and runs startup work alongside
 * it. onCreate sets Compose content with HistoryPageContent, which gets a
 * BlockNotificationPageViewModel and an activity-scoped MainActivityViewModel. It then checks ad
 * consent, launches initAutoStartFeatures on the IO dispatcher and starts the app-data check
 * worker.
 */
package com.selritro.focusx.features.blockNotificationPage.activitys

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope

import com.airbnb.mvrx.compose.mavericksActivityViewModel
import com.airbnb.mvrx.compose.mavericksViewModel
import com.selritro.focusx.commons.utils.workManager.WorkerUtils
import com.selritro.focusx.features.appStayTuned.AppStayTunedUtils
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.components.HistoryPageContent
import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.rewardedAdPage.utils.GoogleAdMobConsentFormUtil
import com.selritro.focusx.theme.FocusXTheme

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class FloatingHistoryActivity : ComponentActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Timber.d("FloatingHistoryActivity==>>")

        // The notification history on its own, as TransparentActivity shows it.
        setContent {
            FocusXTheme {
                // onBack calls finish() rather than navigating, because this activity holds only
                // the history page.
                HistoryPageContent(
                    mavericksViewModel<BlockNotificationPageViewModel, BlockNotificationPageState>(),
                    mavericksActivityViewModel<MainActivityViewModel, MainActivityState>(),
                    needRoundCorners = true,
                    onBack = { finish() }
                )
            }
        }

        // Consent request, not tagged as under age of consent, as MainActivity makes it
        GoogleAdMobConsentFormUtil.checkConsentAlreadyGiven(this)

        // lifecycleScope cancels this work if the activity is destroyed before it completes.
        lifecycleScope.launch(Dispatchers.IO) {
            AppStayTunedUtils.initAutoStartFeatures(this@FloatingHistoryActivity)
        }

        // Runs right after the launch above, so it does not wait for initAutoStartFeatures to
        // finish.
        WorkerUtils.initAppDataCheckWorker(this)
    }
}
