/*
 * A no-argument callback that hides the ongoing notification page by setting its shared boolean
 * state to false.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState

internal class HideOngoingNotificationPage(private val showOngoingNotificationPage: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        showOngoingNotificationPage.value = false
    }
}
