/*
 * Passes each emitted keyword list to the view model, then reads page state and sends the
 * whitelisted apps held there back through getWhiteListApp as WhiteListAppItemModel entries. A
 * null emission counts as an empty keyword list.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.whitelistApps.WhiteListAppItemModel
import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class WhiteListKeywordCollector(
    private val viewModel: BlockNotificationPageViewModel,
    private val scope: CoroutineScope
) :
    FlowCollector<List<WhiteListKeywordItemModel>?> {
    override suspend fun emit(value: List<WhiteListKeywordItemModel>?) {

        viewModel.getWhiteListKeywords(value ?: listOf())
        // Failures while reading state or converting apps are swallowed, so collection continues.
        runCatching {
            viewModel.readState { state ->
                // WhiteListApp
                if (state.whiteListApps.isNotEmpty()) {
                    // Only reached with a non-empty app list, so an empty list never reaches
                    // getWhiteListApp from here.
                    val whiteListAppItemModelList = mutableListOf<WhiteListAppItemModel>()
                    state.whiteListApps.mapIndexed { _, displayAppsItemModel ->
                        whiteListAppItemModelList.add(
                            WhiteListAppItemModel(
                                displayAppsItemModel.key,
                                displayAppsItemModel.appName,
                                displayAppsItemModel.packageName
                            )
                        )
                    }
                    viewModel.getWhiteListApp(whiteListAppItemModelList)
                }
            }
        }
    }

}
