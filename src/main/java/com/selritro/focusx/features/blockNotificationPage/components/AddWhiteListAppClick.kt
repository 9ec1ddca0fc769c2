/*
 * Click handler for adding a whitelist app: it records a named page event, then asks the activity
 * view model to show the app-selection page.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils
import com.selritro.focusx.features.mainActivityPage.MainActivityViewModel

class AddWhiteListAppClick(
    private val activityViewModel: MainActivityViewModel
) : Function0<Unit> {
    override fun invoke() {
        BlockNotificationPageUtils.amplitudeEventBlockNotificationPage("add_schedule_whitelist_app")
        activityViewModel.setStateShowSelectAppPage(true)
    }
}
