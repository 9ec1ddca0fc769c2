/*
 * Draws the Material keyboard-down-arrow icon, sized, rotated and tinted by the caller.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * The tint is a color resource id, not a Color, and is resolved with colorResource. The default
 * size passes 35 through getDP before wrapping it as Dp.
 */
@Composable
fun DownArrowIcon(
    modifier: Modifier = Modifier,
    size: Dp = Dp(DisplayUnitConverterCompose.getDP(35)),
    rotate: Float = 0f,
    tint: Int = R.color.accent_color
) {
    // Size comes before rotate, so the arrow spins inside a fixed square. A rotate of 180f makes
    // it point up.
    Icon(
        modifier = modifier
            .size(size)
            .rotate(rotate),
        imageVector = Icons.Default.KeyboardArrowDown,
        contentDescription = null,
        tint = colorResource(id = tint)
    )
}
