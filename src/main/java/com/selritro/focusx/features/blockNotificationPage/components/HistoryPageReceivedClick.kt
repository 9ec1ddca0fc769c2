/*
 * A click callback that records an analytics event, copies the received pair's second value into
 * the shown count state and hides the optional tab view.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

class HistoryPageReceivedClick(
    private val showNotificationCount: MutableState<String>,
    private val isNeedToShowTabView: MutableState<Boolean>?,
    private val receivedNotification: State<Pair<String, String>>
) : () -> Unit {
    override fun invoke() {
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("history_total_receive")
        // The pair is read when the click happens, not when the callback is built, so later
        // updates to the State are seen.
        showNotificationCount.value = receivedNotification.value.second
        isNeedToShowTabView?.value = false
    }
}
