/*
 * Cleanup result for a DisposableEffect on a swipeable notification row. When the effect leaves
 * composition, it checks which anchor the swipe state has settled on, reports a completed swipe
 * through onItemSwiped with the row's index, and resets any off-screen or half-swiped state to
 * VISIBLE.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.DisposableEffectResult
import com.selritro.focusx.features.blockNotificationPage.identifiers.SwipeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class DisplayNotificationItemViewOnDispose(
    private val swipeableState: SwipeableState<SwipeState>,
    private val onItemSwiped: (Int) -> Unit,
    private val index: Int,
    private val scope: CoroutineScope,
) : DisposableEffectResult {
    override fun dispose() {
        when (swipeableState.currentValue) {
            SwipeState.SWIPED -> {
                // The swipe is reported before the reset, so the removal is still passed on even
                // though the state then returns to VISIBLE.
                onItemSwiped(index)
                // snapTo suspends, so it must run in a coroutine; it only runs if the given scope
                // is still active after disposal.
                scope.launch {
                    swipeableState.snapTo(SwipeState.VISIBLE)
                }
            }
            // A half-swiped row is reset without reporting a removal.
            SwipeState.MIDDLE -> {
                scope.launch {
                    swipeableState.snapTo(SwipeState.VISIBLE)
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
