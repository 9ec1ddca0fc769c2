package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.selritro.focusx.commons.components.appDisplay.AppDisplayIcon
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.BlockNotificationPageViewModel
import com.selritro.focusx.features.selectAppPage.data.DisplayAppsItemModel

class WhiteListAppsContent(
    private val whiteListApps: List<DisplayAppsItemModel>,
    private val blockNotificationPageViewModel: BlockNotificationPageViewModel
) : (Composer, Int) -> Unit {
    /**
     * Draws one icon per white-listed app, each getDP(80) wide. An empty list draws no icons.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip recomposition when the inputs are unchanged
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace start and end are both guarded by the same check, so they always come in
            // pairs.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1553405335,
                    changed,
                    -1,
                    "com.selritro.focusx.features.blockNotificationPage.components.NotificationSettingItemView.<anonymous>.<anonymous>.<anonymous> (SettingPageContent.kt:491)"
                )
            }

            whiteListApps.forEach { appsItem ->
                val modifier =
                    Modifier
                        .width(Dp(DisplayUnitConverterCompose.getDP(80)))
                        .wrapContentHeight()
                AppDisplayIcon(
                    appsItem,
                    modifier,
                    false,
                    DeleteWhiteListAppAction(blockNotificationPageViewModel),
                    composer,
                    56,
                    4
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
