/*
 * A no-argument click callback that sets the ongoing-notification page flag to true; nothing here
 * sets it back to false.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState

class HistoryPageShowOngoingClick(
    private val showOngoingNotificationPage: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showOngoingNotificationPage.value = true
    }
}
