/*
 * Builds a state update that replaces the clear-all schedule day list and records the selected day
 * in the state's string field.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.ClearAllScheduleDayItemModel

internal class ClearAllScheduleSelectedDaysUpdate(
    private val list: List<ClearAllScheduleDayItemModel>,
    private val selectedDay: Long
) : Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        // selectedWeekDays holds a String, so the Long is stored as its decimal text: 3L becomes
        // "3".
        return state.copy(selectedWeekDays = selectedDay.toString(), clearAllScheduleSelectedDaysList = list)
    }
}
