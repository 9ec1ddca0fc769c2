/*
 * Inserts a blank gap as one lazy list item. It matches the 150 spacer in every respect except its
 * height input.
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
fun LazyItemScope.RewardAdPageSpacer60(){
    // The height input of 60 is first passed to DisplayUnitConverterCompose, and the result is
    // then used as dp.
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(DisplayUnitConverterCompose.getDP(60).dp)
    )
}
