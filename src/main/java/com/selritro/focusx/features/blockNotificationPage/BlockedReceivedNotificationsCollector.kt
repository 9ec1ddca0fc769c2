/*
 * Takes each emitted pair of app lists and writes both into the view model's page state in one
 * update. Neither list is ever replaced without the other.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class BlockedReceivedNotificationsCollector(
    private val scope: CoroutineScope,
    val viewModel: BlockNotificationPageViewModel
) :
    FlowCollector<Pair<List<DisplayAppsItemModel>, List<DisplayAppsItemModel>>> {
    override suspend fun emit(value: Pair<List<DisplayAppsItemModel>, List<DisplayAppsItemModel>>) {
        // Any exception from setState is caught and dropped, so collection continues; first fills
        // totalBlockNotificationData, second totalReceivedNotificationData.
        runCatching {
            viewModel.updateState {
                // copy keeps all other state fields as they were and replaces only these two
                // lists.
                this.copy(
                    totalBlockNotificationData = value.first,
                    totalReceivedNotificationData = value.second
                )
            }
        }
    }

}
