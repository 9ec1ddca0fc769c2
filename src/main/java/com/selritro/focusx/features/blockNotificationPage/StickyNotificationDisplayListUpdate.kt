package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.OngoingNotificationAppsItemModel

/**
 * Reducer that replaces ongoingNotificationList with the given list; every other state field is
 * kept.
 */
class StickyNotificationDisplayListUpdate(
    val finalDisplayList: List<OngoingNotificationAppsItemModel>
) : (BlockNotificationPageState) -> BlockNotificationPageState {

    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            ongoingNotificationList = finalDisplayList
        )

    }
}
