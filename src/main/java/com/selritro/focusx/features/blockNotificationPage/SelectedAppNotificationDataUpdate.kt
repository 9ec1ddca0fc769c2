/*
 * Reducer that replaces selectedAppNotificationData wholesale with the given list instead of
 * merging; every other field is copied unchanged.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.blockNotifications.NotificationItemModel

class SelectedAppNotificationDataUpdate(val selectedAppNotificationData: List<NotificationItemModel>) :
    (BlockNotificationPageState) -> BlockNotificationPageState {

    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {

        return state.copy(
            selectedAppNotificationData = selectedAppNotificationData
        )
    }
}
