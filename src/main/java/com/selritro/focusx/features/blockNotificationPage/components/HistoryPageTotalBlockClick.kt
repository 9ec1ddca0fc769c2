package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

class HistoryPageTotalBlockClick(
    private val showNotificationCount: MutableState<String>,
    private val isNeedToShowTabView: MutableState<Boolean>?,
    private val totalBlockNotification: State<Pair<String, String>>
) : () -> Unit {
    override fun invoke() {
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_total_block")
        // Shows the pair's second value, the one the row also passes as message; the first value is
        // the displayed count.
        showNotificationCount.value = totalBlockNotification.value.second
        // A null tab flag leaves the tab view's visibility as it was.
        isNeedToShowTabView?.value = false
    }

}
