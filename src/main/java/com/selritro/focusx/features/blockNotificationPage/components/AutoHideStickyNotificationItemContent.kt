/*
 * Returns the lazy-list item content for the auto-hide sticky notification row, forwarding the
 * page's view models, toast and premium-page state to the item view. The State values are read
 * inside the composable lambda rather than when it is created. The row therefore picks up premium
 * and setting changes when it recomposes.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.blockNotificationPage.identifiers.SettingPageItemIdentifiers
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

@Suppress("FunctionName")
internal fun AutoHideStickyNotificationItemContent(
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    activityViewModel: MainActivityViewModel,
    toast: MutableState<String>,
    context: Context,
    showPremiumPage: MutableState<PremiumFeatureIdentifiers>,
    isPremiumActive: State<Boolean>,
    settingsPageItemList: State<List<BlockNotificationSettingPageItemModel>>,
): @Composable LazyItemScope.() -> Unit = {
    AutoHideStickyNotificationItemView(
        modifier = Modifier,
        isAutoHideStickyNotificationOn = settingsPageItemList.value.find {
            // The switch position comes from the settings entry tagged AUTO_HIDE_ONGOING. If no
            // entry has that identifier, find returns null and the switch shows as off.
            it.identifier == SettingPageItemIdentifiers.AUTO_HIDE_ONGOING
        }?.switchStatus ?: false,
        blockNotificationPageViewModel = blockNotificationPageViewModel,
        activityViewModel = activityViewModel,
        isPremiumActive = isPremiumActive.value,
        toast = toast,
        context = context,
        showPremiumPage = showPremiumPage
    )
}
