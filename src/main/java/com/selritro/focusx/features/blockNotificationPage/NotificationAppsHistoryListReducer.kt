/*
 * Stateless reducer that stores an Async list of notification history rows in the state's
 * notificationAppsHistory field. The Async is kept whole, so loading and failure reach the state
 * unchanged.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.airbnb.mvrx.Async
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel

internal object NotificationAppsHistoryListReducer :
    Function2<BlockNotificationPageState, Async<List<DisplayNotificationAppsItemModel>>, BlockNotificationPageState> {
    override fun invoke(
        state: BlockNotificationPageState,
        item: Async<List<DisplayNotificationAppsItemModel>>
    ): BlockNotificationPageState {
        return state.copy(
            notificationAppsHistory = item
        )
    }
}
