/*
 * Composable that draws each whitelisted app as an icon 80 wide and 100 high, with both sizes
 * converted through DisplayUnitConverterCompose, and removes an app when it is long-pressed.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.components.appDisplay.AppDisplayIcon
import com.selritro.focusx.commons.components.appDisplay.data.LauncherAppsClickIdentifier
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class WhiteListAppsContent(
    private val whiteListApps: List<DisplayAppsItemModel>,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel
) {
    @Composable
    fun invoke() {
        // Icons are emitted in list order with no key, so an empty list draws nothing.
        whiteListApps.forEach { app ->
            AppDisplayIcon(app,
                modifier = Modifier
                    .width(DisplayUnitConverterCompose.getDP(80).dp)
                    .height(DisplayUnitConverterCompose.getDP(100).dp)) { selectedItem, clickType ->
                if (clickType == LauncherAppsClickIdentifier.LONG_CLICK) {
                    // Only a long click deletes; other click types do nothing. The event is
                    // recorded before the view model removes selectedItem.
                    BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("delete_schedule_whitelist_app")
                    blockNotificationPageViewModel.deleteWhiteListApp(selectedItem)

                }
            }
        }
    }
}
