/*
 * Sorts whitelisted keywords alphabetically, ignoring case, and writes them into page state in one
 * update.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel

class WhiteListKeywordLoader(
    private val whiteListKeywordList: List<WhiteListKeywordItemModel>,
    private val viewModel: BlockNotificationPageViewModel
) {

    fun load() {
            // runCatching swallows any exception from updateState, leaving the previous keyword
            // list in place.
            runCatching {
                viewModel.updateState(
                    WhiteListKeywordStateUpdate(
                        whiteListKeywordList.sortedWith(KeywordNameComparator())
                    )
                )
            }
    }
}
