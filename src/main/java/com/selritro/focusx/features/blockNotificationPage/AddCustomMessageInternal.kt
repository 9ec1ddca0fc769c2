/*
 * Saves a custom message for the notification-count notification, sets its position to 1, rebuilds
 * the junk-count notification from the passed state's history, and finally publishes the message
 * as Success in page state.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.airbnb.mvrx.Success
import com.selritro.focusx.database.switchStatus.SwitchIdentifier
import com.selritro.focusx.database.switchStatus.SwitchStatusItemModel
import com.selritro.focusx.database.switchStatus.SwitchStatusValues
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

internal suspend fun BlockNotificationPageViewModel.addCustomMessageInternal(
    customMessage: String,
    state: BlockNotificationPageState
){
    switchStatusDb?.insertSwitchStatusItem(SwitchStatusItemModel(
        type = SwitchIdentifier.NOTIFICATION_COUNT_CUSTOM_MESSAGE.value,
        message = customMessage
    ))
    SwitchStatusValues.setBlockCountNotificationPosition(1L)
    BlockNotificationPageUtils.showJunkCountNotification(dbNotificationAppsHistory = state.dbNotificationAppsHistory)
    // Any exception thrown by updateState is caught and dropped, so the caller sees normal
    // completion.
    runCatching {
        updateState { copy(
            notificationCountCustomMessage = Success(customMessage)
        ) }
    }
}
