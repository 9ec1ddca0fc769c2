/*
 * Private selector that reads the selected time, a non-null Long, from page state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

private object SelectedTimeGetter : Function1<BlockNotificationPageState, Long> {
    override fun invoke(state: BlockNotificationPageState): Long {
        return state.selectedTime
    }
}
