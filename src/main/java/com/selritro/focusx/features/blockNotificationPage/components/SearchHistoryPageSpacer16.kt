/*
 * Adds a full-width, empty lazy-list item that gives a small vertical gap, 16 units tall after
 * DisplayUnitConverterCompose.getDP converts the value.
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
 * The height is the only setting, and its getDP result is read as dp, so the gap follows that
 * helper's conversion of 16.
 */
internal val searchHistoryPageSpacer16: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(16).dp))
}
