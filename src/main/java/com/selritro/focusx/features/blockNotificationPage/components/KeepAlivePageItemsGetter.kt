/*
 * Singleton selector that returns the keep-alive page items of a BlockNotificationPageState, typed
 * as Any?, so callers must cast or compare the result themselves.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

internal object KeepAlivePageItemsGetter : (BlockNotificationPageState) -> Any?{
    override fun invoke(state: BlockNotificationPageState): Any? {
        return state.keepAlivePageItems

    }
}
