/*
 * Stateless reducer that returns a copy of the state whose pageTabList is the given Async tab
 * list, with any loading or failure value kept as given.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.airbnb.mvrx.Async
import com.selritro.focusx.commons.components.TabItemDataModel

internal object PageTabListReducer:
    Function2<BlockNotificationPageState, Async<List<TabItemDataModel>>, BlockNotificationPageState> {
    override fun invoke(
        state: BlockNotificationPageState,
        items: Async<List<TabItemDataModel>>
    ): BlockNotificationPageState {
        return state.copy(
            pageTabList = items
        )
    }
}
