/*
 * Returns the indexed item content for the ongoing notifications list, rendering one row per index
 * with the page's view model, listener service, toast and premium-page state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel
import com.selritro.focusx.features.blockNotificationPage.service.MyNotificationListenerService
import com.selritro.focusx.features.premiumPage.identifiers.PremiumFeatureIdentifiers

/**
 * The index is applied directly to items, so this must be the same list whose size set the item
 * count. An index at or beyond its size throws. Premium status is read from State inside the
 * lambda, so a change shows after recomposition.
 */
@Suppress("FunctionName")
internal fun OngoingNotificationItemContent(
    items: List<OngoingNotificationAppsItemModel>,
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    notificationService: MyNotificationListenerService?,
    toast: MutableState<String>,
    context: Context,
    showPremiumPage: MutableState<PremiumFeatureIdentifiers>,
    isPremiumActive: State<Boolean>,
): @Composable LazyItemScope.(Int) -> Unit = { index: Int ->
    val item = items[index]
    DisplayOngoingNotificationItemView(
        modifier = Modifier,
        itemModel = item,
        blockNotificationPageViewModel = blockNotificationPageViewModel,
        notificationService = notificationService,
        toast = toast,
        context = context,
        isPremiumActive = isPremiumActive.value,
        showPremiumPage = showPremiumPage
    )
}
