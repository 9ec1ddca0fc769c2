package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel

// Hands the time picked in the time picker dialog to the view model.
suspend fun prepareScheduleTime(
    blockNotificationPageViewModel: BlockNotificationPageViewModel,
    hour: Int, minute: Int
) {
    // Hour and minute pass through unchanged, so the view model gets whatever the picker returned.
    blockNotificationPageViewModel.prepareSelectedTime(hour, minute)
}
