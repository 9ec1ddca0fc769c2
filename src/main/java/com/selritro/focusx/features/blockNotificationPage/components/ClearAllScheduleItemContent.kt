package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllSchedulePageItemModel
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

/**
 * Renders the ClearAllScheduleItemView for the list item at the given index,
 * reading the current whitelist apps and selected days from their states.
 **/

class ClearAllScheduleItemContent(
    private val items: List<Any?>,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    private val activityViewModel: MainActivityViewModel,
    private val dirty: Int,
    private val clearAllScheduleWhiteListAppsState: State<List<DisplayAppsItemModel>>,
    private val clearAllScheduleSelectedDaysListState: State<List<ClearAllScheduleDayItemModel>>
) {
    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {

        // The item at index must be a ClearAllSchedulePageItemModel, or the cast throws
        // ClassCastException. Both state values are read here during composition, so this item
        // recomposes when either changes.
        ClearAllScheduleItemView(
            Modifier,
            this.items[index] as ClearAllSchedulePageItemModel,
            this.blockNotificationPageViewModel,
            clearAllScheduleWhiteListAppsState.value,
            this.activityViewModel,
            clearAllScheduleSelectedDaysListState.value
        )
    }
}
