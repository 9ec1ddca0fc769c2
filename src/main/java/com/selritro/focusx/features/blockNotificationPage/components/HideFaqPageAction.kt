/*
 * Sets the caller-supplied FAQ page visibility state to false, so Compose readers of it recompose.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.MutableState

internal class HideFaqPageAction(
        private val showFaqPage:MutableState<Boolean>
) : () -> Unit{
    override fun invoke() {
        showFaqPage.value = false
    }
}
