/*
 * Singleton selector that returns the selected app from MainActivityState, keeping its nullable
 * DisplayAppsItemModel type so callers must handle the case where no app is selected.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

internal object SelectedAppGetter : (MainActivityState) -> DisplayAppsItemModel? {
    override fun invoke(state: MainActivityState): DisplayAppsItemModel? {
        return state.selectedApp
    }
}
