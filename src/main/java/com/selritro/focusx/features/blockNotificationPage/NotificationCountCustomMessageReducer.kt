/*
 * Reducer that replaces only the custom notification-count message in page state, storing the
 * Async value as passed, whatever its status.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.airbnb.mvrx.Async

object NotificationCountCustomMessageReducer :
    (BlockNotificationPageState, Async<String>) -> BlockNotificationPageState {
    override fun invoke(
        state: BlockNotificationPageState,
        message: Async<String>
    ): BlockNotificationPageState {
        return state.copy(notificationCountCustomMessage = message)
    }
}
