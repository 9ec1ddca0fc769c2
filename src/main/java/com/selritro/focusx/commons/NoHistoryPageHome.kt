/*
 * Shows a single muted message where a list is empty, with every size routed through
 * DisplayUnitConverterCompose so spacing and text scale like the rest of the app.
 */
package com.selritro.focusx.commons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography

/**
 * Empty-state message for a list with nothing to show, centred across the width.
 */
@Composable
fun NoHistoryPageHome(message: String) {
    // fillMaxWidth lets TextAlign.Center centre each line across the screen instead of inside the
    // text's own width; longer messages wrap, spaced by the 22-unit line height, inside the 32 and
    // 80 unit margins.
    Text(
        text = message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DisplayUnitConverterCompose.getDP(32).dp, vertical = DisplayUnitConverterCompose.getDP(80).dp),
        color = colorResource(R.color.about_message_color),
        style = focusXTypography.h5.copy(
            fontSize = DisplayUnitConverterCompose.getSP(16).sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = DisplayUnitConverterCompose.getSP(22).sp
        )
    )
}
