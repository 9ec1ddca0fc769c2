/*
 * Draws a small round add button in the accent colour whose only behaviour is to forward taps to
 * onClick.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.accentColor

/**
 * Plus sign on an orange circle.
 */
@Composable
fun AddIconWithBg(onClick: () -> Unit) {
    // clip comes before background and clickable, so the fill and the press ripple both stay
    // inside the circle, and the whole 32-unit circle takes taps.
    Box(
        modifier = Modifier
            .size(DisplayUnitConverterCompose.getDP(32).dp)
            .clip(CircleShape)
            .background(accentColor)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // With a null contentDescription, screen readers get no label for this button.
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = null,
            modifier = Modifier.size(DisplayUnitConverterCompose.getDP(24).dp),
            tint = Color.White
        )
    }
}
