/*
 * Draws a thin full-width separator between list rows.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.bottom_nav_divider

/**
 * Full-width one-unit line; padding in modifier comes before it, so it sets the gaps around it.
 */
@Composable
fun ProfilePageDivider(modifier: Modifier = Modifier) {
    // fillMaxWidth is added after the caller's modifier, so horizontal padding passed in shortens
    // the line rather than being overridden.
    Divider(
        modifier = modifier.fillMaxWidth(),
        color = bottom_nav_divider,
        thickness = DisplayUnitConverterCompose.getDP(1).dp
    )
}
