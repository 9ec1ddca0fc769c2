/*
 * State reducer that replaces only the whitelisted keyword list, already sorted by the loader;
 * copy leaves every other page state field unchanged.
 */
package com.selritro.focusx.features.blockNotificationPage

import com.selritro.focusx.database.whitelistKeywords.WhiteListKeywordItemModel

class WhiteListKeywordStateUpdate(private val displayList: List<WhiteListKeywordItemModel>) :
    Function1<BlockNotificationPageState, BlockNotificationPageState> {
    override fun invoke(state: BlockNotificationPageState): BlockNotificationPageState {
        return state.copy(
            whiteListKeywords = displayList
        )
    }
}
