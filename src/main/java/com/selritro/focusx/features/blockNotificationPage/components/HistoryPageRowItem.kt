/*
 * Draws one row with two equal-width state views, one for the total-block pair and one for the
 * received pair, each showing the pair's first value as title and its second as message. Tapping a
 * view runs its click callback, which logs an event, writes that pair's second value into the
 * shared shown-count state and clears the optional tab-view flag. The class only holds the states
 * it is given. The composable reads them again on each recomposition, so the titles and messages
 * follow state changes.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

class HistoryPageRowItem(
    private val showNotificationCount: MutableState<String>,
    private val totalBlockNotification: State<Pair<String, String>>,
    private val isNeedToShowTabView: MutableState<Boolean>?,
    private val receivedNotification: State<Pair<String, String>>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The outer padding of 16 horizontally and 0 vertically goes through
        // DisplayUnitConverterCompose.getDP before it becomes dp.
        Row(
            modifier = Modifier.padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both children splits the row's width equally between the two views.
            HistoryStateView(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(8).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    )
                    .clickable(
                        onClick = remember(showNotificationCount, totalBlockNotification, isNeedToShowTabView) {
                            // remember keeps one callback object across recompositions and builds
                            // a new one only when one of the three keyed state objects changes.
                            HistoryPageTotalBlockClick(
                                showNotificationCount = showNotificationCount,
                                isNeedToShowTabView = isNeedToShowTabView,
                                totalBlockNotification = totalBlockNotification,
                            )
                        }
                    ),
                title = totalBlockNotification.value.first,
                message = totalBlockNotification.value.second,
            )
            // received
            HistoryStateView(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = DisplayUnitConverterCompose.getDP(8).dp,
                        vertical = DisplayUnitConverterCompose.getDP(0).dp
                    )
                    .clickable(
                        onClick = remember(showNotificationCount, receivedNotification, isNeedToShowTabView) {
                            // This callback is keyed on receivedNotification instead of the
                            // total-block state, so each callback is rebuilt only for its own
                            // inputs.
                            HistoryPageReceivedClick(
                                showNotificationCount = showNotificationCount,
                                isNeedToShowTabView = isNeedToShowTabView,
                                receivedNotification = receivedNotification,
                            )
                        }
                    ),
                title = receivedNotification.value.first,
                message = receivedNotification.value.second
            )
        }
    }
}
