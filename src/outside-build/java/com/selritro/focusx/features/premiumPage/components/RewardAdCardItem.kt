/*
 * Places the watch-rewarded-ad card in one lazy-list row and passes along the flag state that
 * controls whether the reward-ad page shows.
 */
package com.selritro.focusx.features.premiumPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class RewardAdCardItem(private val showRewardAdPage: MutableState<Boolean>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        with(item) {
            WatchRewardedAdCard(showRewardAdPage = showRewardAdPage)
        }
    }
}
