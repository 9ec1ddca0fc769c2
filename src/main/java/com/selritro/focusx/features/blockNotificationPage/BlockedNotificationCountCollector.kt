/*
 * Receives blocked-notification counts from a flow and hands each emitted value to the view
 * model's total-blocked state.
 */
package com.selritro.focusx.features.blockNotificationPage

import kotlinx.coroutines.flow.FlowCollector

class BlockedNotificationCountCollector(private val viewModel: BlockNotificationPageViewModel):
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.setStateTotalBlockNotification(value)
    }

}
