/*
 * Reducer that sets receivedNotification to a pair of the count as text and the localized
 * total_received label read from the application context.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.R
import splitties.init.appCtx

class ReceivedNotificationUpdate(private val count: Int) : (BlockNotificationPageState) -> BlockNotificationPageState {

    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            receivedNotification = count.toString() to appCtx.getString(R.string.total_received)
        )

    }
}
