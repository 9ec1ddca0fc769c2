/*
 * Builds the click handler for the show/hide control on one ongoing notification row. Non-premium
 * users get an analytics event, a toast and a premium-page request for the hide/show sticky
 * feature. Premium users get an analytics event and the view model's ongoing-notification click,
 * which receives this item's data and the listener service, possibly null.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.selritro.focusx.R
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

@Suppress("FunctionName")
internal fun DisplayOngoingNotificationClickHandler(
    isPremiumActive: Boolean,
    toast: MutableState<String>,
    context: Context,
    showPremiumPage: MutableState<PremiumFeatureIdentifiers>,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    item: OngoingNotificationAppsItemModel,
    notificationService: MyNotificationListenerService?,
) = {
    if (!isPremiumActive) {
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("try_hide_show_sticky")
        toast.value = context.getString(R.string.premium_feature_error)
        showPremiumPage.value = PremiumFeatureIdentifiers.HIDE_SHOW_STICKY_NOTIFICATION
    } else {
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("ongoing_notification_eye")
        // A row without notification data still calls through, with an empty key and false as its
        // shown flag. The service is passed on as is, even when it is null.
        blockNotificationPageViewModel.onOngoingNotificationClick(
            item.notificationDataModel?.key ?: "",
            item.notificationDataModel?.isOngoingShow ?: false,
            notificationService
        )
    }
}
