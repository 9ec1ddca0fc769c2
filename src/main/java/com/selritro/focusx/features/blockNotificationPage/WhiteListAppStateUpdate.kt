/*
 * State reducer that replaces only the whitelisted app cards with the loader's sorted list; copy
 * keeps every other page state field.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class WhiteListAppStateUpdate(private val list: List<DisplayAppsItemModel>) :
    Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            whiteListApps = list,
        )
    }
}
