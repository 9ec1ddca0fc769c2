/*
 * Renders one lazy-list row. The item at the given index becomes a HistoryItemView, which also
 * receives the view model, the full history list and the tab-view state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel

/**
 * Holds everything a row needs, so one instance can serve every index of the list.
 */
class HistoryItemsContent(
    val items: List<DisplayNotificationAppsItemModel>,
    val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    val notificationAppsHistory: List<DisplayNotificationAppsItemModel>,
    val isNeedToShowTabView: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items. Every row gets the whole notificationAppsHistory list, not
        // one matching entry.
        HistoryItemView(
            displayData = items[index],
            blockNotificationPageViewModel = blockNotificationPageViewModel,
            notificationAppsHistory = notificationAppsHistory,
            isNeedToShowTabView = isNeedToShowTabView,
        )
    }
}
