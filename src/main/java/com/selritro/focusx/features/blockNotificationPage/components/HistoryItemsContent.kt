package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel

class HistoryItemsContent(
    val items: List<DisplayNotificationAppsItemModel>,
    val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    val notificationAppsHistory: List<SavedBlockNotificationAppsModel?>,
    val isNeedToShowTabView: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items. Every row gets the whole notificationAppsHistory list,
        // which may hold null entries, not one matching entry.
        HistoryItemView(
            item = items[index],
            blockNotificationPageViewModel = blockNotificationPageViewModel,
            notificationAppsHistory = notificationAppsHistory,
            isNeedToShowTabView = isNeedToShowTabView,
        )
    }
}
