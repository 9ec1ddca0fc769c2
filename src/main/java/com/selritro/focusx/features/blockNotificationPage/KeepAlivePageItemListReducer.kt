/*
 * Stateless reducer that takes the current state and an Async item list and returns a copy with
 * keepAlivePageItems set. Loading and failure values pass through just as success does.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.airbnb.mvrx.Async
import com.selritro.focusx.features.blockNotificationPage.data.KeepFocusXAlivePageItemModel

internal object KeepAlivePageItemListReducer : Function2<BlockNotificationPageState, Async<List<KeepFocusXAlivePageItemModel>>, BlockNotificationPageState> {
    override fun invoke(
        state: BlockNotificationPageState,
        items: Async<List<KeepFocusXAlivePageItemModel>>
    ): BlockNotificationPageState {
        return state.copy(
            keepAlivePageItems = items
        )
    }

}
