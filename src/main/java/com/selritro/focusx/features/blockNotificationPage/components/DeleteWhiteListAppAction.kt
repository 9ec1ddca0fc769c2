/*
 * Handles clicks on a whitelisted app in the list. Only a long click acts on it: it first logs an
 * analytics event, then asks the page view model to delete the selected item.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.commons.components.appDisplay.data.LauncherAppsClickIdentifier
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class DeleteWhiteListAppAction(private val blockNotificationPageViewModel: BlockNotificationPageViewModel) :
    (DisplayAppsItemModel, LauncherAppsClickIdentifier) -> Unit {
    override fun invoke(
        selectedItem: DisplayAppsItemModel,
        clickType: LauncherAppsClickIdentifier
    ) {
        // Any other click type falls through and has no effect.
        if (clickType == LauncherAppsClickIdentifier.LONG_CLICK) {
            BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("delete_white_list_app")
            blockNotificationPageViewModel.deleteWhiteListApp(selectedItem)
        }
    }
}
