/*
 * Saves the chosen clear-all time and days as switch-status rows, then schedules the clear-all
 * alarm and refreshes the schedule card text.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

suspend fun BlockNotificationPageViewModel.storeDaysAndTime(state: BlockNotificationPageState) {
    // If switchStatusDb is null, both inserts are skipped, but the alarm and the card update still
    // run.
    switchStatusDb?.insertSwitchStatusItem(
        SwitchStatusItemModel(
            SwitchIdentifier.CLEAR_ALL_NOTIFICATION_SELECTED_TIME.value,
            state.selectedTime
        )
    )

    // Days are stored as a number, and no selection is stored as 0, as in preparedSelectedDays.
    switchStatusDb?.insertSwitchStatusItem(
        SwitchStatusItemModel(
            SwitchIdentifier.CLEAR_ALL_NOTIFICATION_SELECTED_DAY.value,
            state.selectedWeekDays.ifEmpty { "0" }.toLong()
        )
    )
    BlockNotificationPageUtils.setAlarmForClearAllBlockNotification()
    setStateClearAllScheduleCardValue()
}
