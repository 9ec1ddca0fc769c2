/*
 * Passes each emitted count of received notifications straight to the view model's
 * setStateReceivedNotification.
 */
package com.selritro.focusx.features.blockNotificationPage

import kotlinx.coroutines.flow.FlowCollector

class ReceivedNotificationCountCollector(private val viewModel: BlockNotificationPageViewModel) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.setStateReceivedNotification(value)
    }
}
