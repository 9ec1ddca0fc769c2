/*
 * Private function object that selects the clear-all schedule day list from page state, usable
 * wherever a function from state to that list is expected.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel

/**
 * Reads the day items from page state; may be null.
 */
private object ClearAllScheduleSelectedDaysListGetter : Function1<BlockNotificationPageState, List<ClearAllScheduleDayItemModel>?> {
    override fun invoke(state: BlockNotificationPageState): List<ClearAllScheduleDayItemModel>? {
        return state.clearAllScheduleSelectedDaysList
    }
}
