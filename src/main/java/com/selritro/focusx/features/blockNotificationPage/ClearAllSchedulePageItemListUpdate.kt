/*
 * Builds a state update that, when applied, returns a copy of the state holding the given
 * clear-all schedule item list and selected time, with every other field unchanged.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.ClearAllSchedulePageItemModel

internal class ClearAllSchedulePageItemListUpdate(
    private val list: List<ClearAllSchedulePageItemModel>,
    private val selectedTime: Long
) : Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(selectedTime = selectedTime, clearAllSchedulePageItemList = list)
    }
}
