/*
 * Builds a state update that returns a copy of the state whose clear-all schedule whitelist is the
 * given app list.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

internal class ClearAllScheduleWhiteListUpdate(private val list: List<DisplayAppsItemModel>) : Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(clearAllScheduleWhiteListApps = list)
    }
}
