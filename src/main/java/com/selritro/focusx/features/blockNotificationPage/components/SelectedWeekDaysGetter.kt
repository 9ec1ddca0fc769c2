/*
 * Private selector that reads the selected week days string from page state; the value may be
 * null.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

private object SelectedWeekDaysGetter :
    Function1<BlockNotificationPageState, String?> {

    override fun invoke(state: BlockNotificationPageState): String? {
        return state.selectedWeekDays
    }
}
