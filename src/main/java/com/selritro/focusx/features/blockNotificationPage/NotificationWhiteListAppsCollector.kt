/*
 * Forwards each emitted list of whitelisted apps to the view model's getWhiteListApp, passing a
 * null emission on as an empty list.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.whitelistApps.WhiteListAppItemModel
import kotlinx.coroutines.flow.FlowCollector

class NotificationWhiteListAppsCollector(private val viewModel: BlockNotificationPageViewModel) :
    FlowCollector<List<WhiteListAppItemModel>?> {
    override suspend fun emit(value: List<WhiteListAppItemModel>?) {
        viewModel.getWhiteListApp(value ?: listOf())
    }

}
