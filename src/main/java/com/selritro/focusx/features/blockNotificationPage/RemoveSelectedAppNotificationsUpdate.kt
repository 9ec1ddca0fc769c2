/*
 * Drops every item whose key is in keys; unlike the other reducers it returns nothing and pushes
 * the filtered list through setStateSelectedAppNotificationData.
 */
package com.selritro.focusx.features.blockNotificationPage

class RemoveSelectedAppNotificationsUpdate(
    private val viewModel: BlockNotificationPageViewModel,
    private val keys: List<String>
) : (BlockNotificationPageState) -> Unit {

    override fun invoke(state: BlockNotificationPageState) {
        val selectedAppNotificationData = state.selectedAppNotificationData.toMutableList()
        viewModel.setStateSelectedAppNotificationData(
            selectedAppNotificationData.filter { !keys.contains(it.key) }
        )
    }
}
