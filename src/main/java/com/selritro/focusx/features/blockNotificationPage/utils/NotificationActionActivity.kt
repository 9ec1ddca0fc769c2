package com.selritro.focusx.features.blockNotificationPage.utils

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.activity.ComponentActivity

import com.selritro.focusx.commons.utils.AmplitudeSDKOperation
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageDBOperations
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.premiumPage.PremiumAnywhereActivity
import com.selritro.focusx.features.profilePage.utils.ProfilePageUtils
import com.selritro.focusx.features.ratingPage.inAppReview.InAppReviewActivity
import com.selritro.focusx.features.ratingPage.utils.RatingPageUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import splitties.init.appCtx

import timber.log.Timber

class NotificationActionActivity : ComponentActivity() {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get the intent that started this activity
        val intent = intent
        // The intent may carry no action; a null or unknown action reaches the empty else branch,
        // and the activity still finishes.
        val action = intent?.action

        when (action) {
            // Actions from Schedule Block Notification
            "clear_all_schedule_block_notification_action" -> {
                scope.launch(Dispatchers.IO) {
                    BlockNotificationPageDBOperations.deleteAllScheduleEligibleNotification()
                    BlockNotificationPageUtils.setAlarmForClearAllBlockNotification()
                }
            }

            // Actions from Premium feature In notification
            "premium_feature_action" -> {
                handlePremiumFeatureAction()
                handleNotificationDismissActions(PREMIUM_FEATURE_NOTIFICATION)
                // Closing system dialogs also collapses the notification shade, so the screen just
                // started is visible.
                handleSystemDialogDismiss()
            }

            "premium_feature_dismiss_action" -> {
                Timber.d("premiumFeatureDismissAction==>>")
                handleNotificationDismissActions(PREMIUM_FEATURE_NOTIFICATION)
                handleSystemDialogDismiss()
            }

            // Actions from sticky promotion notification
            "hide_sticky_promotion_action" -> {
                intent.getStringExtra("key")
                Timber.d("hideStickyPromotionAction==>>")
                handleNotificationDismissActions(STICKY_PROMOTION_NOTIFICATION)
            }

            // Actions from sticky promotion notification
            "hide_sticky_promotion_dismiss_action" -> {
                Timber.d("hideStickyPromotionDismissAction==>>")
                handleNotificationDismissActions(STICKY_PROMOTION_NOTIFICATION)
            }

            // Actions in Rating Notification
            "rating_main_action" -> {
                handleRatingMainAction()
            }

            // Action from the blocked notification count notification
            "notification_block_count_main_action" -> {
                handleBlockCountMainAction()
            }

            // Actions from Premium sale In notification
            "premium_sale_action" -> {
                Timber.d("premiumSaleAction==>>")
            }

            "premium_sale_dismiss_action" -> {
                Timber.d("premiumSaleDismissAction==>>")
                handleNotificationDismissActions(SALE_NOTIFICATION)
            }

            else -> {
            }
        }
        // Runs for every action, so this activity never stays visible; all screen launches go
        // through the application context, not this activity.
        finish()
    }

    private fun handlePremiumFeatureAction(){
        Timber.d("premiumFeatureAction==>>")

        // make new intent
        val newIntent = Intent(appCtx, PremiumAnywhereActivity::class.java)

        // CLEAR_TASK only takes effect together with NEW_TASK; the target's existing task is
        // cleared before it starts.
        newIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        appCtx.startActivity(newIntent)
    }

    private fun handleRatingMainAction() {
        AmplitudeSDKOperation.amplitudeLogEventClick(ANALYTICS_EVENT_NAME, RATING_NOTIFICATION)

        val notificationId = intent.getIntExtra("notificationId", 0)

        scope.launch(Dispatchers.IO) {
            SwitchStatusValues.setRatingGivenStatus(1L)
            RatingPageUtils.hideRatingNotification()
        }

        ProfilePageUtils.openFocusXOnPlayStore(appCtx)

        // Opens the in-app review page on the main thread 2000 ms later, after this activity has
        // already called finish().
        Handler(Looper.getMainLooper()).postDelayed({
            runCatching {
                val reviewIntent = Intent(appCtx, InAppReviewActivity::class.java)
                reviewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                appCtx.startActivity(reviewIntent)
            }
        }, 2000)
    }

    private fun handleBlockCountMainAction(){
        AmplitudeSDKOperation.amplitudeLogEventClick(ANALYTICS_EVENT_NAME, BLOCK_NOTIFICATION_SHOW)

        // get notification id
        val notificationId = intent.getIntExtra("notificationId", 0)

        Timber.d("openMainActivityScreenPage==>>")

        // set page
        MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.SELECT_BLOCK_NOTIFICATION_HISTORY

        // make new intent
        val newIntent = Intent(appCtx, MainActivity::class.java)

        newIntent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        appCtx.startActivity(newIntent)
    }

    private fun handleNotificationDismissActions(notificationId: Int) {
        // remove notification
        try {
            // Any failure while cancelling is logged and swallowed, so the later steps and
            // finish() still run.
            val notificationManager = appCtx.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        } catch (ex: Throwable) {
            Timber.e(ex)
        }
    }

    private fun handleSystemDialogDismiss(){
        try{
            // Many apps are refused this broadcast on newer Android releases with a
            // SecurityException; the catch keeps that from crashing.
            appCtx.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }catch (e: Throwable){
            Timber.e(e)
        }
    }

    companion object{
        private val ANALYTICS_EVENT_NAME = "notification_action"

        private val RATING_NOTIFICATION = "rating_notification"

        private val BLOCK_NOTIFICATION_SHOW = "block_notification_show"

        /**
         * These IDs must equal the ones the notifications were posted with, or cancel() has no
         * effect.
         */
        private val PREMIUM_FEATURE_NOTIFICATION = -1165678969

        private val STICKY_PROMOTION_NOTIFICATION = -93885205

        private val SALE_NOTIFICATION  = 664309574
    }
}
