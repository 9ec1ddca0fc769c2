/*
 * Reducer that sets totalBlockNotification to a pair of the count as text and the localized
 * total_blocked label read from the application context.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.R
import splitties.init.appCtx

class TotalBlockNotificationUpdate(private val count: Int) :
    (BlockNotificationPageState) -> BlockNotificationPageState {

    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            totalBlockNotification = count.toString() to appCtx.getString(R.string.total_blocked)
        )
    }


}
