/*
 * Swipe-to-delete handler for one notification card. It hides the card through the shared visible
 * flag, logs an analytics event and asks the page view model to remove this notification by its
 * key.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState
import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

internal class SwappableListItemSwipeDelete(
    private val visible: MutableState<Boolean>,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel,
    private val notificationDataModel: NotificationItemModel,
    ) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Visibility is cleared first, so the card disappears before the removal request reaches
        // the view model.
        visible.value = false
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_detail_card_swipe_delete")
        // The key is wrapped in a one-element list because the removal call takes a list of keys.
        blockNotificationPageViewModel.removeSelectedAppNotifications(arrayListOf(notificationDataModel.key))
    }
}
