/*
 * Fills a lazy list item with NoHistoryPageHome, passing it the notification_data_not_available
 * string resolved from resources for the current locale.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.selritro.focusx.R
import com.selritro.focusx.commons.NoHistoryPageHome

@Composable
fun LazyItemScope.AppsTotalNotificationCountNoData() {
    NoHistoryPageHome(stringResource(R.string.notification_data_not_available))
}
