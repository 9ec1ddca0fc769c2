/*
 * Implements the function type that Material swipeable expects for its thresholds, as a singleton,
 * so no new lambda is made on each recomposition. The from and to arguments are never read, so
 * every direction settles at the same point.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig
import com.selritro.focusx.features.blockNotificationPage.identifiers.SwipeState

/**
 * Every transition uses one rule: passing half the distance between anchors settles on the target.
 */
@OptIn(ExperimentalMaterialApi::class)
internal object DisplayNotificationItemViewSwipeThresholds : (SwipeState, SwipeState) -> ThresholdConfig {
    override fun invoke(from: SwipeState, to: SwipeState): ThresholdConfig {
        return FractionalThreshold(fraction = 0.5f)
    }
}
