/*
 * Adds a full-width, empty lazy-list item that only makes a vertical gap, 100 units tall after
 * DisplayUnitConverterCompose.getDP.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * The value returned by getDP is read as dp, so any scaling of 100 happens inside that helper, not
 * here.
 */
internal val permissionsRequiredPageSpacer100: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(100).dp))
}
