package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.mainActivityPage.MainActivityState
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

/**
 * Return type is non-null, unlike the Any? getters beside it.
 */
internal object SelectedAppGetter : (MainActivityState) -> DisplayAppsItemModel {
    override fun invoke(state: MainActivityState): DisplayAppsItemModel {
        return state.selectedApp
    }
}
