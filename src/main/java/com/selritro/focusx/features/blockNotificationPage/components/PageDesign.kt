/*
 * Two composables for explanation rows. PageMessageText passes a message to
 * BlockNotificationPageUtils.InformationText with fixed padding and that function's default sizes
 * of 15 and 22. PageCircleImage centers a drawable inside a colored circle across the full width.
 * All sizes pass through getDP before they become dp.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.features.blockNotificationPage.utils.BlockNotificationPageUtils

/**
 * Explanation rows of the sticky notification page: a message paragraph and a round picture.
 */
object PageDesign {

    @Composable
    fun PageMessageText(messageText: String) {
        // Only the padding is set here, so text color, size and line height come from
        // InformationText's defaults.
        BlockNotificationPageUtils.InformationText(
            messageText,
            modifier = Modifier.padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(8).dp
            )
        )
    }

    @Composable
    fun PageCircleImage(@DrawableRes image: Int) {
        // The outer box spans the full width with vertical padding, which centers the circle
        // horizontally in its row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = DisplayUnitConverterCompose.getDP(16).dp),
            contentAlignment = Alignment.Center
        ) {
            // A 120 circle holds a 64 image, leaving a ring of (120 - 64) / 2 = 28 on each side
            // before getDP conversion.
            Box(
                modifier = Modifier
                    .size(DisplayUnitConverterCompose.getDP(120).dp)
                    .background(colorResource(id = R.color.premium_feature_card_card), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = image),
                    contentDescription = null,
                    modifier = Modifier.size(DisplayUnitConverterCompose.getDP(64).dp)
                )
            }
        }
    }
}
