/*
 * Shows a lazy-list item with the shared empty-state view, labelled by the
 * notification_data_not_available string resource.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource

import com.selritro.focusx.commons.NoHistoryPageHome
import com.selritro.focusx.R

/**
 * Typed as a LazyItemScope lambda, so a lazy list can pass it directly as an item's content.
 */
internal val permissionsRequiredPageNoData: @Composable LazyItemScope.() -> Unit = {
    NoHistoryPageHome(
        stringResource(id = R.string.notification_data_not_available),
    )
}
