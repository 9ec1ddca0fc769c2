/*
 * Inserts a blank gap as one lazy list item. The gap spans the full width and pushes the
 * neighboring items apart vertically.
 */
package com.selritro.focusx.features.rewardedAdPage.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

@Composable
fun LazyItemScope.RewardAdPageSpacer150(){
    // The height input of 150 goes through DisplayUnitConverterCompose before it becomes dp, so
    // the final gap depends on that converter.
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(DisplayUnitConverterCompose.getDP(150).dp)
    )
}
