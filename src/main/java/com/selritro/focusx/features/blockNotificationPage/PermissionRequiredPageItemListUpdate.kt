/*
 * Builds a state update that, when applied, returns a copy of the state whose permission-required
 * page item list is the given list, leaving other fields untouched.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.blockNotificationPage.data.PermissionRequiredPageItemModel

internal class PermissionRequiredPageItemListUpdate(private val list: List<PermissionRequiredPageItemModel>):
    Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            permissionRequiredPageItemList = list
        )
    }
}
