/*
 * State reducer that replaces only the ongoing notification list with the mapped display items;
 * copy leaves every other page state field unchanged.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel

class StickyNotificationStateUpdate(private val finalDisplayList: List<OngoingNotificationAppsItemModel>) :
    Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            ongoingNotificationList = finalDisplayList
        )
    }
}
