/*
 * Composable content for one notification row in a lazy list. It reads the current settings list
 * and premium flag from their State holders and passes them to SwappableListItem, along with the
 * values captured at construction. Because the two states are read inside invoke, the row
 * recomposes when either one changes. The other fields stay as they were captured.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.BlockNotificationSettingPageItemModel
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel

internal class SelectedAppNotificationLazyItem(
    private val appName: String,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    private val index: Int,
    private val notificationDataModel: NotificationItemModel,
    private val activityViewModel: MainActivityViewModel,
    private val notificationList: List<NotificationItemModel>,
    private val context: Context,
    private val toast: MutableState<String>,
    private val settingsPageItemListState: State<List<BlockNotificationSettingPageItemModel>>,
    private val isPremiumActiveState: State<Boolean>,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading .value here, within composition, rather than in the constructor, keeps the row
        // showing the latest settings and premium status.
        val settingsPageItemList = settingsPageItemListState.value
        val isPremiumActive = isPremiumActiveState.value
        // The arguments are positional, so their order must match SwappableListItem's parameter
        // list; the trailing lambda is empty, so that last parameter receives a no-op.
        SwappableListItem(
            appName,
            blockNotificationPageViewModel,
            index,
            notificationDataModel,
            activityViewModel,
            notificationList,
            settingsPageItemList,
            isPremiumActive, context, toast
        ) {}
    }
}
