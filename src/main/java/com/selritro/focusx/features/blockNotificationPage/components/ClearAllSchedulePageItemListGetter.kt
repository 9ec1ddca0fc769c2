/*
 * Private selector that returns the clear-all schedule page item list from page state, passing
 * null through unchanged when the state holds none.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllSchedulePageItemModel

private object ClearAllSchedulePageItemListGetter :
    Function1<BlockNotificationPageState, List<ClearAllSchedulePageItemModel>?> {

    override fun invoke(state: BlockNotificationPageState): List<ClearAllSchedulePageItemModel>? {
        return state.clearAllSchedulePageItemList
    }
}
