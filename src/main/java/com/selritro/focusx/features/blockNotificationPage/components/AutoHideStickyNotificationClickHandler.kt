/*
 * Builds the switch callback for the auto-hide sticky notification setting, gated on premium
 * status. Without premium it logs an analytics event, sets the toast text and requests the premium
 * page for this feature. With premium it logs the click and passes the switch update to the page
 * view model. The Boolean the switch supplies is ignored, so only the values captured here decide
 * the outcome.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selritro.focusx.R
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

@Suppress("FunctionName")
internal fun AutoHideStickyNotificationClickHandler(
    isPremiumActive: Boolean,
    toast: MutableState<String>,
    context: Context,
    showPremiumPage: MutableState<PremiumFeatureIdentifiers>,
    isAutoHideStickyNotificationOn: Boolean,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
) = { _: Boolean ->
    if (!isPremiumActive) {
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_auto_hide_sticky")
        toast.value = context.getString(R.string.premium_feature_error)
        showPremiumPage.value = PremiumFeatureIdentifiers.AUTO_HIDE_STICKY_NOTIFICATION
    } else {
        // The event suffix is the negated captured state, so a switch that is currently off logs
        // auto_hide_sticky_click_true.
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("auto_hide_sticky_click_${!isAutoHideStickyNotificationOn}")
        blockNotificationPageViewModel.updateSwitchStatus(
            SwitchIdentifier.AUTO_HIDE_STICKY_NOTIFICATION,
            isAutoHideStickyNotificationOn
        )
    }
}
