/*
 * Private selector that returns the clear-all schedule whitelist apps from page state; a null
 * field is passed through, so callers must handle it.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

private object ClearAllScheduleWhiteListAppsGetter :
    Function1<BlockNotificationPageState, List<DisplayAppsItemModel>?> {

    override fun invoke(state: BlockNotificationPageState): List<DisplayAppsItemModel>? {

        return state.clearAllScheduleWhiteListApps
    }
}
