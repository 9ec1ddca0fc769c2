/*
 * A no-argument callback that shows the tab view and sets the showNotificationCountPage state to
 * an empty string.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState

internal class ShowTabViewAndClearCount(
    private val isNeedToShowTabView: MutableState<Boolean>?,
    private val showNotificationCountPage: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A null tab-view state is skipped, and the count is still cleared.
        isNeedToShowTabView?.value = true
        showNotificationCountPage.value = ""
    }
}
