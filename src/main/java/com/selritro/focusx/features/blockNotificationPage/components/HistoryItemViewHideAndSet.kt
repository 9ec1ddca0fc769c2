/*
 * A no-argument click callback that sets an optional boolean state to false and then hands the
 * item's notification list to the view model.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.data.DisplayNotificationAppsItemModel

class HistoryItemViewHideAndSet(
    private val state: MutableState<Boolean>?,
    private val model: BlockNotificationPageViewModel,
    private val item: DisplayNotificationAppsItemModel
) : () -> Unit {
    override fun invoke() {
        // A null state is skipped by the safe call, and the view model update below still runs.
        state?.value = false
        model.setStateSelectedAppNotificationData(item.notificationList)
    }
}
