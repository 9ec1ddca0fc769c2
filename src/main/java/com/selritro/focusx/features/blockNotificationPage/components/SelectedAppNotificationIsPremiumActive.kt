/*
 * Selector that returns the premium flag from a MainActivityState as a plain function object.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

internal object SelectedAppNotificationIsPremiumActive : (MainActivityState) -> Boolean {
    override fun invoke(state: MainActivityState): Boolean {
        return state.isPremiumActive
    }
}
