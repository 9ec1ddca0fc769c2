/*
 * Renders a bold white heading for a section of rows, its size overridable per call.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography

/**
 * Section heading of a settings-style list, with a gap above it that sets it off from the rows.
 */
@Composable
fun ProfilePageSegmentTitles(
    title: String,
    fontSize: TextUnit = DisplayUnitConverterCompose.getSP(34).sp,
) {
    // The 32-unit top gap is four times the bottom one, so the heading sits close to the rows it
    // introduces; TextAlign.Start follows the layout direction, so it lines up on the right in
    // right-to-left locales.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = DisplayUnitConverterCompose.getDP(32).dp, bottom = DisplayUnitConverterCompose.getDP(8).dp),
        color = Color.White,
        style = focusXTypography.h5.copy(
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    )
}
