/*
 * Handles the block-notification switch. Every call logs the target state, then passes the switch
 * identifier, the row's current status and the optional listener service to the page view model,
 * whatever the premium state. After that, turning the switch on while the device is flagged
 * unsupported raises the shared background-kill alert. For non-premium users, it also asks
 * GoogleAdMobUtil to show an interstitial, handing it an action that opens the no-ads premium
 * page.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.app.Activity

import androidx.compose.runtime.MutableState

import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.rewardedAdPage.utils.GoogleAdMobUtil

class NotificationSwitchAction(
    private val blockNotificationSettingPageItemModel: BlockNotificationSettingPageItemModel,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    private val notificationService: MyNotificationListenerService?,
    private val isDeviceSupported: Boolean,
    private val isAppKillInBgAlertShow: MutableState<Boolean>,
    private val isPremiumActive: Boolean,
    private val activity: Activity,
    private val activityViewModel: MainActivityViewModel
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        // The suffix is the negated current status, so a switch that is off logs
        // block_notification_true.
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("block_notification_${!blockNotificationSettingPageItemModel.switchStatus}")
        blockNotificationPageViewModel.updateSwitchStatus(
            switchIdentifier = SwitchIdentifier.BLOCK_NOTIFICATION,
            status = blockNotificationSettingPageItemModel.switchStatus,
            notificationService = notificationService
        )
        // Only enabling raises the alert; turning the switch off on an unsupported device shows
        // nothing.
        if (isEnabled && !isDeviceSupported) {
            isAppKillInBgAlertShow.value = true
        }
        if (!isPremiumActive) GoogleAdMobUtil.showInterstitialAdSwitch(activity, InterstitialPremiumAction(activityViewModel))
    }
}
