/*
 * Reducer that returns a copy of the page state with only isAllRequiredPermissionGiven replaced by
 * the constructor's flag.
 */
package com.selritro.focusx.features.blockNotificationPage

class AllRequiredPermissionUpdate(
    private val isAllPermissionGiven: Boolean
) : (BlockNotificationPageState) -> BlockNotificationPageState {

    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            isAllRequiredPermissionGiven = isAllPermissionGiven
        )
    }
}
