/*
 * Inserts a blank, full-width vertical gap into a lazy list item, sized getDP(100) in dp. This
 * matches AppsTotalNotificationCountSpacerMedium.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

@Composable
fun LazyItemScope.ClearAllScheduleSpacerMedium() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(DisplayUnitConverterCompose.getDP(100).dp)
    )
}
