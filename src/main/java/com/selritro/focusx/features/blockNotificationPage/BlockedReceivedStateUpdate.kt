/*
 * State reducer that writes a pair of display lists into page state, first as blocked and second
 * as received; copy keeps every other field.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class BlockedReceivedStateUpdate(private val pair: Pair<List<DisplayAppsItemModel>, List<DisplayAppsItemModel>>) :
    Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
           totalBlockNotificationData = pair.first,
           totalReceivedNotificationData = pair.second
        )
    }
}
