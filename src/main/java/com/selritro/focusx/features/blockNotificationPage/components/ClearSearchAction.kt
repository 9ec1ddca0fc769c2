/*
 * A no-argument callback that brings back the tab view and resets the view model's selected app
 * notification data to an empty list.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel

internal class ClearSearchAction(
    private val isNeedToShowTabView: MutableState<Boolean>?,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel
) : () -> Unit {
    override fun invoke() {
        // This step is skipped when no tab-view state was passed in.
        isNeedToShowTabView?.value = true
        blockNotificationPageViewModel.setStateSelectedAppNotificationData(listOf())
    }
}
