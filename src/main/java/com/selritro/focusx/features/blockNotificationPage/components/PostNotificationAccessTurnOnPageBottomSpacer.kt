/*
 * Adds a full-width, empty lazy-list item that makes the bottom gap on the post-notification
 * access page, using 50 passed through DisplayUnitConverterCompose.getDP.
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
 * A Spacer draws nothing, and fillMaxWidth only spans the row, so the item adds just vertical
 * space.
 */
internal val postNotificationAccessTurnOnPageBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.fillMaxWidth().height(DisplayUnitConverterCompose.getDP(50).dp),
    )
}
