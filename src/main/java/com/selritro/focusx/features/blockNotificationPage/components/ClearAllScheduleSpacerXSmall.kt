/*
 * Inserts the smallest gap among these spacers into a lazy list item: full width, with height
 * getDP(8) in dp.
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
fun LazyItemScope.ClearAllScheduleSpacerXSmall() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(DisplayUnitConverterCompose.getDP(8).dp)
    )
}
