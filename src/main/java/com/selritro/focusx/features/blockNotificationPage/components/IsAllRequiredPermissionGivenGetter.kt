/*
 * Singleton selector function that reads the all-required-permissions flag from a
 * BlockNotificationPageState, so callers can pass one shared function object rather than a lambda.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageState

internal object IsAllRequiredPermissionGivenGetter : (BlockNotificationPageState) -> Boolean{
    override fun invoke(state: BlockNotificationPageState): Boolean {
        return state.isAllRequiredPermissionGiven

    }
}
