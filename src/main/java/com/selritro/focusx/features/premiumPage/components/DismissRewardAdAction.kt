/*
 * Callback object that closes the reward-ad page by writing false into the shared flag.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.runtime.MutableState

internal class DismissRewardAdAction(private val showRewardAdPage: MutableState<Boolean>) : () -> Unit{
    override fun invoke() {
        showRewardAdPage.value = false
    }
}
