package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

/**
 * Reads the selected day numbers from page state; may be null.
 */
private object ClearAllScheduleSelectedDaysListGetter : Function1<BlockNotificationPageState, List<Int>?> {
    override fun invoke(state: BlockNotificationPageState): List<Int>? {
        return state.clearAllScheduleSelectedDaysList
    }
}
