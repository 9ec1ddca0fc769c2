/*
 * A no-argument click callback that asks the view model to remove the item's notifications.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel

class HistoryItemViewRemoveNotifications(
    private val model: BlockNotificationPageViewModel,
    private val item: DisplayNotificationAppsItemModel
) : () -> Unit {
    override fun invoke() {
        // Only the keys are passed, one per notification in list order, so an empty list sends an
        // empty key list.
        model.removeSelectedAppNotifications(item.notificationList.map { it.key })
    }
}
