/*
 * Composes the rewarded-ad page only while isVisible is true, and passes RewardAdPageContent a
 * callback that sets the shared showRewardAdPage flag to false.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel
import com.selritro.focusx.features.rewardedAdPage.components.RewardAdPageContent

internal class FeaturePurchaseRewardAdContent(
    private val mainActivityViewModel: MainActivityViewModel,
    private val showRewardAdPage: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(isVisible: Boolean) {
        // When isVisible is false nothing is emitted, so the ad page leaves the composition.
        if (isVisible) {
            RewardAdPageContent(mainActivityViewModel) {
                showRewardAdPage.value = false
            }
        }
    }
}
