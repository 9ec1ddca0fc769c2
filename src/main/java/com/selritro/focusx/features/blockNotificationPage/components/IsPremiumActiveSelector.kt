/*
 * A single shared selector that reads the premium flag out of the main activity state.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState

@Suppress("ObjectLiteralToLambda")
internal val IsPremiumActiveSelector = object : Function1<MainActivityState, Boolean> {
    override fun invoke(state: MainActivityState): Boolean = state.isPremiumActive
}
