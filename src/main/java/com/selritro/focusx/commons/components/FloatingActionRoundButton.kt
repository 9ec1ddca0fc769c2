/*
 * Renders a round floating action button in the app's button color with a white plus icon, and
 * forwards taps to the caller's onClick.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * The modifier has no default, so every call site must pass one. Size and padding are chained
 * after it.
 */
@Composable
fun FloatingActionRoundButton(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The size of getDP(80) is applied before the padding of getDP(16). The padding therefore sits
    // inside that box, so the drawn button is smaller than the full size by the padding on each
    // side.
    FloatingActionButton(
        onClick = { onClick() },
        modifier = modifier
            .size(Dp(DisplayUnitConverterCompose.getDP(80)))
            .padding(Dp(DisplayUnitConverterCompose.getDP(16))),
        backgroundColor = colorResource(id = R.color.button_large_gradient_top_default),
    ) {
        // Every caller is an "add" button.
        Icon(imageVector = Icons.Default.Add, contentDescription = null, tint = Color.White)
    }
}
