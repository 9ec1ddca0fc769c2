/*
 * Shows a lazy-list item with the centred white message from the
 * post_notification_permission_give_message string resource. Its padding, line height and font
 * size all go through DisplayUnitConverterCompose helpers before being read as dp or sp.
 */
package com.selritro.focusx.features.blockNotificationPage.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography
import com.selritro.focusx.R

/**
 * fillMaxWidth is needed for TextAlign.Center to centre across the whole row, not just the text's
 * own width. Vertical padding is 0, so the spacer items around this one set the gaps. The h5 style
 * is copied with only weight, size and alignment changed. The line height of 30 versus the font
 * size of 24, both through getSP, sets the spacing between wrapped lines.
 */
internal val postNotificationAccessTurnOnPageMessage: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.post_notification_permission_give_message),
        modifier =
            Modifier.fillMaxWidth().padding(
                horizontal = DisplayUnitConverterCompose.getDP(16).dp,
                vertical = DisplayUnitConverterCompose.getDP(0).dp,
            ),
        color = Color.White,
        lineHeight = DisplayUnitConverterCompose.getSP(30).sp,
        style =
            focusXTypography.h5.copy(
                fontWeight = FontWeight.Medium,
                fontSize = DisplayUnitConverterCompose.getSP(24).sp,
                textAlign = TextAlign.Center,
            ),
    )
}
