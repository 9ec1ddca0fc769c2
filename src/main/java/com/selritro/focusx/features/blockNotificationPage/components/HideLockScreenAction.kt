/*
 * Toggles the setting that hides the app in the lock screen, but only for premium users. Without
 * premium, it logs an attempt, writes the premium error text to the shared toast state and asks
 * the activity view model to open the premium page for this feature, and the switch stays as it
 * is. With premium, it logs the target state and passes the switch identifier and the row's
 * current status to the page view model.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context

import androidx.compose.runtime.MutableState

import com.selritro.focusx.R
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

/**
 * The premium flag and the row model are captured at construction, so a new instance is needed to
 * see later changes.
 */
class HideLockScreenAction(
    private val isPremiumActive: Boolean,
    private val toast: MutableState<String>,
    private val context: Context,
    private val activityViewModel: MainActivityViewModel,
    private val blockNotificationSettingPageItemModel: BlockNotificationSettingPageItemModel,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel
) : () -> Unit {
    override fun invoke() {
        if (!isPremiumActive) {
            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(identifier = "try_hide_focusx_in_lock_screen")
            toast.value = context.getString(R.string.premium_feature_error)
            activityViewModel.setStateIsShowPremiumPage(
                true,
                PremiumFeatureIdentifiers.BLOCK_NOTIFICATION_LOCK_SCREEN_HIDE
            )
        }else{
            val status = blockNotificationSettingPageItemModel.switchStatus
            // The suffix is the negated current status, so a switch that is off logs
            // hide_focusx_in_lock_screen_true.
            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage(identifier = "hide_focusx_in_lock_screen_${!status}")
            blockNotificationPageViewModel.updateSwitchStatus(
                switchIdentifier = SwitchIdentifier.HIDE_FOCUSX_IN_LOCK_SCREEN,
                status = blockNotificationSettingPageItemModel.switchStatus
            )
        }
    }
}
