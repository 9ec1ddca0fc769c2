/*
 * A no-argument callback that shows the tab view and hides the search history page.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState

internal class ShowTabViewAndHideSearch(
    private val isNeedToShowTabView: MutableState<Boolean>?,
    private val showSearchHistoryPage: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A null tab-view state is skipped, and the search page still closes.
        isNeedToShowTabView?.value = true
        showSearchHistoryPage.value = false
    }
}
