/*
 * A lazy-list item that renders DummySearchBar and passes on the two shared states it holds:
 * whether the search history page shows and whether the tab view shows.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SearchBarItem(
    val showSearchHistoryPage: MutableState<Boolean>,
    val isNeedToShowTabView: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DummySearchBar(showSearchHistoryPage = showSearchHistoryPage,
            isNeedToShowTabView = isNeedToShowTabView)
    }
}
