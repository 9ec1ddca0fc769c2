/*
 * Singleton selector returning the premium-active flag from MainActivityState; it reads the
 * property directly with no caching or conversion.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

internal object IsPremiumActiveGetter : (MainActivityState) -> Boolean{
    override fun invoke(state: MainActivityState): Boolean {
        return state.isPremiumActive

    }
}
