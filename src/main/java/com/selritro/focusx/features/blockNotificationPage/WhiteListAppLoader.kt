/*
 * Builds display cards for whitelisted apps and writes them into page state. Each card's message
 * depends on a keyword count from viewModel.whiteListKeywordDb for that package. The cards are
 * sorted by app name, ignoring case, and then stored in one update through
 * WhiteListAppStateUpdate.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DeviceAppDataUtil
import com.selritro.focusx.database.whitelistApps.WhiteListAppItemModel
import com.selritro.focusx.database.whitelistApps.WhiteListIdentifier
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

import splitties.init.appCtx

class WhiteListAppLoader(
    private val whiteListAppItemModels: List<WhiteListAppItemModel>,
    private val viewModel: BlockNotificationPageViewModel
) {

    fun load() {
        val displayList = whiteListAppItemModels.map { appItemModel ->
            val keywordCount =
                viewModel.whiteListKeywordDb?.getKeywordCountForAppNormal(
                    WhiteListIdentifier.WHITELIST_NOTIFICATION_APPS.value,
                    appItemModel.packageName
                )
            DisplayAppsItemModel(
                key = appItemModel.key,
                packageName = appItemModel.packageName,
                appName = appItemModel.appName,
                appIcon = DeviceAppDataUtil.getAppIconByPackageName(appItemModel.packageName),
                displayMessage = if (keywordCount == 0) {
                    // Only a count of exactly zero picks the allow-all message; any other value,
                    // null included, goes to the keyword-count message.
                    appCtx.getString(R.string.whitelist_app_card_allow_all_keyword)
                } else {
                    // The string resource holds "123" as the placeholder for the keyword count
                    appCtx.getString(R.string.whitelist_app_card_allow_add_keyword)
                        .replace("123", keywordCount.toString())
                }
            )
        }.sortedWith(AppNameComparator())
        // runCatching swallows any exception from updateState, so a failed update leaves the
        // previous list in state and nothing is rethrown to the caller.
        runCatching { viewModel.updateState(WhiteListAppStateUpdate(displayList)) }
    }
}
