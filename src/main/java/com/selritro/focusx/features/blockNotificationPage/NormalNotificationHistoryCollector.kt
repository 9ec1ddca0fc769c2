/*
 * Handles each emission of stored notification history in three steps: it hands the list to the
 * view model for the history list, stores it in state, then refreshes the junk count notification.
 * A null emission counts as empty throughout.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.blockNotifications.NotificationItemModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class NormalNotificationHistoryCollector(
    private val viewModel: BlockNotificationPageViewModel,
    private val scope: CoroutineScope
) : FlowCollector<List<NotificationItemModel>?> {
    override suspend fun emit(value: List<NotificationItemModel>?) {

        viewModel.getNotificationAppsHistoryList(value ?: listOf())
        // A failure in the state update is swallowed, so the junk count notification below still
        // runs.
        runCatching {
            viewModel.updateState {
                this.copy(dbNotificationAppsHistory = value ?: listOf())
            }
        }
        // Refresh the junk count notification
        BlockNotificationPageUtils.showJunkCountNotification(value ?: listOf())
    }
}
