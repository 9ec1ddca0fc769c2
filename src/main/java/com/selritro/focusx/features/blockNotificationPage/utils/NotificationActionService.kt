/*
 * Handles the intents sent by notification buttons. Each intent is routed by its action string to
 * one private handler, and an intent with a null or unrecognised action is ignored. The companion
 * holds the action strings that the notification builders and this service must share, plus the
 * miscellaneous channel text read from string resources. Some handlers act at once: they start
 * activities, dismiss helper notifications or call StatusBarUtils. Others launch coroutines on a
 * SupervisorJob-backed IO scope for database and premium-status work. Three block-count buttons go
 * through a premium gate: a nonzero premium status performs the action, and zero opens the
 * transparent activity with a matching identifier.
 */
package com.selritro.focusx.features.blockNotificationPage.utils

import android.app.IntentService
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.StatusBarUtils
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.repository.BlockNotificationPageDBOperations
import com.selritro.focusx.features.mainActivityPage.MainActivity
import com.selritro.focusx.features.mainActivityPage.identifiers.DefaultOpenPageActionsIdentifiers
import com.selritro.focusx.features.mainActivityPage.utils.MainActivityUtils
import com.selritro.focusx.features.premiumPage.utils.PremiumPageUtils
import com.selritro.focusx.features.profilePage.utils.ProfilePageUtils
import com.selritro.focusx.features.ratingPage.inAppReview.InAppReviewActivity
import com.selritro.focusx.features.ratingPage.utils.RatingPageUtils
import com.selritro.focusx.features.transparentPage.identifiers.TransparentPageOpenIdentifiers
import com.selritro.focusx.features.transparentPage.utils.TransparentPageUtils
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import splitties.init.appCtx
import splitties.toast.createToast
import timber.log.Timber

/**
 * IntentService delivers each intent to onHandleIntent on a worker thread. Here that call only
 * dispatches or launches work and returns, so coroutine work finishes on the scope's threads.
 */
class NotificationActionService : IntentService("NotificationActionService"){

    companion object {

         /**
          * The string is resolved once, on the object's first access, through appCtx. It therefore
          * keeps the language that was active at that moment.
          */
         object ChannelName{
             val CHANNEL_NAME_MISCELLANEOUS: String = appCtx.getString(R.string.notification_channel_name_miscellaneous)
        }

        /**
         * Like ChannelName, this is read from resources on first access. It requires appCtx to be
         * initialised by then.
         */
        object ChannelDescription{
            val CHANNEL_DESCRIPTION_MISCELLANEOUS: String = appCtx.getString(R.string.notification_channel_description_miscellaneous)
        }

         /**
          * These values must match the actions set on the notification buttons' intents exactly,
          * because onHandleIntent compares them with the intent action.
          */
         object Actions {
            const val HIDE_STICKY_NOTIFICATION_ACTION = "hide_sticky_notification_action"
            const val STAY_TUNED_MAIN_ACTION = "stay_tuned_main_action"
            const val PREMIUM_FEATURE_ACTION = "premium_feature_action"
            const val PREMIUM_FEATURE_DISMISS_ACTION = "premium_feature_dismiss_action"
            const val PREMIUM_SALE_ACTION = "premium_sale_action"
            const val PREMIUM_SALE_DISMISS_ACTION = "premium_sale_dismiss_action"
            const val HIDE_STICKY_PROMOTION_ACTION = "hide_sticky_promotion_action"
            const val HIDE_STICKY_PROMOTION_DISMISS_ACTION = "hide_sticky_promotion_dismiss_action"

            /**
             * This group covers the buttons on the block-count notification. Clean, hide and right
             * are premium-gated, while main and left are not.
             */
            const val NOTIFICATION_BLOCK_COUNT_MAIN_ACTION = "notification_block_count_main_action"
            const val NOTIFICATION_BLOCK_COUNT_CLEAN_ACTION = "notification_block_count_clean_action"
            const val NOTIFICATION_BLOCK_COUNT_RIGHT_ACTION = "notification_block_count_right_action"
            const val NOTIFICATION_BLOCK_COUNT_LEFT_ACTION = "notification_block_count_left_action"
            const val NOTIFICATION_BLOCK_COUNT_HIDE_ACTION = "notification_block_count_hide_action"

            /**
             * This action clears scheduled blocked notifications and then sets the alarm for the
             * next clear.
             */
            const val CLEAR_ALL_SCHEDULE_BLOCK_NOTIFICATION_ACTION = "clear_all_schedule_block_notification_action"

            const val RATING_MAIN_ACTION = "rating_main_action"
        }

    }
    /**
     * With a SupervisorJob, a failure in one launched handler coroutine does not cancel the job or
     * the other coroutines on this scope.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * Launches that name no dispatcher, such as the block-count handlers, run on Dispatchers.IO
     * through this context.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Every branch reads its own extras, and a missing int extra falls back to 0.
     */
    override fun onHandleIntent(intent: Intent?) {

        if (intent != null) {
            when (intent.action) {
                Actions.RATING_MAIN_ACTION ->{
                    NotificationUtils.amplitudeEventNotificationActionPage("rating_notification")
                    val notificationId: Int = intent.getIntExtra("notificationId", 0)
                    handleActionRatingPlayStorePage()
                }
                Actions.PREMIUM_FEATURE_ACTION ->{
                    premiumFeatureAction()
                }
                Actions.PREMIUM_FEATURE_DISMISS_ACTION ->{
                    premiumFeatureDismissAction()
                }
                Actions.PREMIUM_SALE_ACTION ->{
                    premiumSaleAction()
                }
                Actions.PREMIUM_SALE_DISMISS_ACTION ->{
                    premiumSaleDismissAction()
                }
                Actions.HIDE_STICKY_PROMOTION_ACTION->{
                    // This is null when the sender set no "key" extra, and
                    // hideStickyPromotionAction then skips the helper notification.
                    val keyClicked = intent.getStringExtra("key")
                    hideStickyPromotionAction(keyClicked)
                }
                Actions.HIDE_STICKY_PROMOTION_DISMISS_ACTION->{
                    hideStickyPromotionDismissAction()
                }
                Actions.NOTIFICATION_BLOCK_COUNT_MAIN_ACTION ->{
                    NotificationUtils.amplitudeEventNotificationActionPage("block_notification_show")
                    val notificationId: Int = intent.getIntExtra("notificationId", 0)
                    openMainActivityScreenPage(notificationId)
                }
                Actions.NOTIFICATION_BLOCK_COUNT_CLEAN_ACTION ->{
                    val notificationId: Int = intent.getIntExtra("notificationId", 0)
                    handleActionNotificationBlockCountClean(notificationId)
                }
                Actions.NOTIFICATION_BLOCK_COUNT_RIGHT_ACTION ->{
                    val notificationId: Int = intent.getIntExtra("notificationId", 0)
                    handleActionNotificationBlockCountRight(notificationId)
                }
                Actions.NOTIFICATION_BLOCK_COUNT_LEFT_ACTION ->{
                    val notificationId: Int = intent.getIntExtra("notificationId", 0)
                    handleActionNotificationBlockCountLeft(notificationId)
                }
                Actions.NOTIFICATION_BLOCK_COUNT_HIDE_ACTION ->{
                    val notificationId: Int = intent.getIntExtra("notificationId", 0)
                    handleActionNotificationBlockCountHide(notificationId)
                }
                Actions.CLEAR_ALL_SCHEDULE_BLOCK_NOTIFICATION_ACTION->{
                    clearAllScheduleBlockNotificationAction()
                }

            }
        }
    }

    /**
     * The delete runs before the alarm is set, because both steps are sequential in one coroutine.
     * The alarm is therefore set only if the delete returns without throwing.
     */
    private fun clearAllScheduleBlockNotificationAction() {
        scope.launch(Dispatchers.IO){
            BlockNotificationPageDBOperations.deleteAllScheduleEligibleNotification()
            BlockNotificationPageUtils.setAlarmForClearAllBlockNotification()
        }
    }

    private fun openMainActivityScreenPage(notificationId: Int) {
        Timber.d("openMainActivityScreenPage==>>")
        // The open-page action is stored before startActivity, so it is already set when the
        // activity launched below is created.
        MainActivityUtils.DEFAULT_ACTION_WHEN_PAGE_OPEN = DefaultOpenPageActionsIdentifiers.SELECT_BLOCK_NOTIFICATION_HISTORY
        val context = appCtx
        val mainActivityIntent = Intent(context, MainActivity::class.java)
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // removes any existing task so that MainActivity starts fresh.
        mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(mainActivityIntent)
    }

    private fun handleActionRatingPlayStorePage() {
        scope.launch(Dispatchers.IO) {
            // 1L marks the rating as given. This coroutine runs on IO in parallel with the Play
            // Store launch below, so the two have no fixed order.
            SwitchStatusValues.setRatingGivenStatus(1L)
            RatingPageUtils.hideRatingNotification()
        }
        val context = appCtx

        // The Play Store page is opened immediately on the calling thread. The in-app review
        // activity follows two seconds later.
        ProfilePageUtils.openFocusXOnPlayStore(context)

        // Opens the in-app review page once the Play Store page has had time to show
        val handler = Handler(Looper.getMainLooper())
        // 2000 ms is two seconds after the Play Store request, counted on the main looper.
        val delayMillis: Long = 2000
        val runnableCode = Runnable {
            try {
                val context = appCtx
                val inAppReviewIntent = Intent(context, InAppReviewActivity::class.java)
                // This uses the same flags as the main-activity launch, because the start also
                // comes from the application context.
                inAppReviewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(inAppReviewIntent)
            }catch (e: Throwable){
            }
        }
        handler.postDelayed(runnableCode, delayMillis)

    }

    /**
     * This is premium-gated. Premium hides the block-count notification, and otherwise the
     * transparent page opens with the BLOCK_NOTIFICATION_HIDE identifier. Each branch logs its own
     * event name.
     */
    private fun handleActionNotificationBlockCountHide(notificationId: Int) {
        Timber.d("handleActionNotificationBlockCountHide==>>")
        scope.launch {
            // Any nonzero premium status counts as active, and exactly 0 takes the else branch.
            if(SwitchStatusValues.getPremiumActiveStatus() != 0L) {
                NotificationUtils.amplitudeEventNotificationActionPage("block_notification_hide")
                BlockNotificationPageUtils.hideBlockCountNotification()
            }else{
                NotificationUtils.amplitudeEventNotificationActionPage("try_block_notification_hide")
                TransparentPageUtils.openTransparentActivity(TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_HIDE)
            }
        }
    }

    /**
     * This is premium-gated like hide. On success all blocked notifications are removed and a
     * success toast is shown.
     */
    private fun handleActionNotificationBlockCountClean(notificationId: Int) {
        Timber.d("handleActionNotificationBlockCountClean==>>")
        scope.launch {
            if(SwitchStatusValues.getPremiumActiveStatus() != 0L) {
                NotificationUtils.amplitudeEventNotificationActionPage("block_notification_clean")
                BlockNotificationPageUtils.removeAllNotification()
                // A toast has to be shown on the main thread, so it is posted to Dispatchers.Main
                // after removeAllNotification has returned.
                scope.launch(Dispatchers.Main){
                    createToast(appCtx, R.string.success, Toast.LENGTH_SHORT).show()
                }
            }else{
                NotificationUtils.amplitudeEventNotificationActionPage("try_block_notification_clean")
                TransparentPageUtils.openTransparentActivity(TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_CLEAN)
            }
        }
    }

    /**
     * Left has no premium check and no analytics event, so any user can move the count view back.
     */
    private fun handleActionNotificationBlockCountLeft(notificationId: Int) {
        Timber.d("handleActionNotificationBlockCountLeft==>>")
        scope.launch {
            // Position 0 is passed for left, and the right handler passes 1.
            BlockNotificationPageUtils.blockNotificationCountViewPosition(0)
        }
    }

    /**
     * Right is premium-gated. Premium sets position 1, and otherwise the transparent page opens
     * with BLOCK_NOTIFICATION_RIGHT.
     */
    private fun handleActionNotificationBlockCountRight(notificationId: Int) {
        Timber.d("handleActionNotificationBlockCountRight==>>")
        scope.launch {
            if(SwitchStatusValues.getPremiumActiveStatus() != 0L) {
                NotificationUtils.amplitudeEventNotificationActionPage("block_notification_right")
                BlockNotificationPageUtils.blockNotificationCountViewPosition(1)
            }else{
                NotificationUtils.amplitudeEventNotificationActionPage("try_block_notification_right")
                TransparentPageUtils.openTransparentActivity(TransparentPageOpenIdentifiers.BLOCK_NOTIFICATION_RIGHT)
            }
        }
    }

    /**
     * The premium screen is opened first, then the feature notification is dismissed, and
     * StatusBarUtils.closeSystemDialog is called last.
     */
    private fun premiumFeatureAction() {
        Timber.d("premiumFeatureAction==>>")
        PremiumPageUtils.openPremiumAnywhereActivity()
        NotificationDisplayUtils.dismissPremiumFeatureNotification()
        StatusBarUtils.closeSystemDialog()
    }

    /**
     * This shares the dismissal and the closeSystemDialog call with premiumFeatureAction but opens
     * no screen.
     */
    private fun premiumFeatureDismissAction() {
        Timber.d("premiumFeatureDismissAction==>>")
        NotificationDisplayUtils.dismissPremiumFeatureNotification()
        StatusBarUtils.closeSystemDialog()
    }

    private fun premiumSaleAction() {
        Timber.d("premiumSaleAction==>>")

    }

    /**
     * This only dismisses the sale notification, with no screen and no StatusBarUtils call.
     */
    private fun premiumSaleDismissAction() {
        Timber.d("premiumSaleDismissAction==>>")
        NotificationDisplayUtils.dismissPremiumSaleNotification()
    }

    /**
     * The key is the notification key the user clicked, passed through from the intent extra.
     */
    private fun hideStickyPromotionAction(key:String?) {
        Timber.d("hideStickyPromotionAction==>>")
        // The listener snoozes the notification whose key the helper notification carries
        // (BlockNotificationPageUtils.hideBelowNotificationAction).
        key?.let { NotificationDisplayUtils.showHideBelowNotificationAction(it) }
        // The promotion notification is dismissed whether or not a key arrived.
        NotificationDisplayUtils.dismissNotificationToPromoteHideSticky()
    }

    /**
     * This is the same dismissal as the tail of hideStickyPromotionAction, without showing the
     * helper notification.
     */
    private fun hideStickyPromotionDismissAction() {
        Timber.d("hideStickyPromotionDismissAction==>>")
        NotificationDisplayUtils.dismissNotificationToPromoteHideSticky()
    }
}
