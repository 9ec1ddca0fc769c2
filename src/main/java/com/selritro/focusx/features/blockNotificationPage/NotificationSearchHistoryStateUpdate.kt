package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel

/**
 * Replaces dbNotificationSearchHistory with the given list as a whole; other state fields are kept
 * unchanged.
 */
class NotificationSearchHistoryStateUpdate(val finalNotificationList: List<OngoingNotificationAppsItemModel>) :
    (BlockNotificationPageState) -> BlockNotificationPageState {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            dbNotificationSearchHistory = finalNotificationList
        )
    }
}
