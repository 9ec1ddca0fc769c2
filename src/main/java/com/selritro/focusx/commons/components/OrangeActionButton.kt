/*
 * Renders the app's primary call-to-action shape: a gradient-filled pill of fixed height with a
 * white bold label. The default sizes are computed through DisplayUnitConverterCompose on each
 * call, and the caller's modifier is applied first.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.focusXTypography

/**
 * Full-width orange pill with a centred label. It has no click handler of its own: callers add
 * clickable to modifier.
 */
@Composable
fun OrangeActionButton(
    modifier: Modifier = Modifier,
    text: String,
    textSize: TextUnit = DisplayUnitConverterCompose.getSP(20).sp,
    buttonHeight: Dp = DisplayUnitConverterCompose.getDP(56).dp,
) {
    // Because the caller's modifier comes before fillMaxWidth, height and background, a clickable
    // passed in covers the whole pill. The gradient runs from the top colour down to the accent
    // colour, and the 100-unit radius is clamped to half the height, so any height up to 200 units
    // gives fully round ends.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(buttonHeight)
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(id = R.color.button_large_gradient_top_default),
                        colorResource(id = R.color.accent_color)
                    )
                ),
                RoundedCornerShape(DisplayUnitConverterCompose.getDP(100).dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // One line with no overflow setting, so a label too long for the width is clipped rather
        // than ellipsised.
        Text(
            text = text,
            color = Color.White,
            maxLines = 1,
            style = focusXTypography.h5.copy(
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}
