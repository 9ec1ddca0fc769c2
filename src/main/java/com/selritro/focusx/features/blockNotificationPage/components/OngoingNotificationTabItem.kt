/*
 * A lazy-list item that shows a CardTabButton which opens the ongoing notification page. Its click
 * only sets the shared boolean state to true, and HideOngoingNotificationPage sets the same state
 * back to false.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

internal class OngoingNotificationTabItem(
    private val showOngoingNotificationPage: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Padding is 16 at start, end and top and 0 at the bottom, each passed through
        // DisplayUnitConverterCompose.getDP before becoming dp.
        Box(
            modifier = Modifier
                .padding(
                    start = DisplayUnitConverterCompose.getDP(16).dp,
                    end = DisplayUnitConverterCompose.getDP(16).dp,
                    top = DisplayUnitConverterCompose.getDP(16).dp,
                    bottom = DisplayUnitConverterCompose.getDP(0).dp,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            CardTabButton(
                onClick = remember(showOngoingNotificationPage) {
                    { showOngoingNotificationPage.value = true }
                })
        }
    }
}
