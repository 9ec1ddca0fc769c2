/*
 * Offers a floating clean button that opens the caller's clear-all confirmation by flipping a
 * shared MutableState flag instead of calling back.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.selritro.focusx.R
import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose

/**
 * Round clean button; a tap only sets showClearAllDialog to true, so the caller's confirm dialog
 * does the clearing.
 */
@Composable
fun ClearAllButton(
    modifier: Modifier,
    showClearAllDialog: MutableState<Boolean>,
) {
    // padding comes before size, so the 24-unit padding is margin outside the 64-unit button; a
    // tap while the flag is already true leaves the state unchanged.
    FloatingActionButton(
        onClick = { showClearAllDialog.value = true },
        modifier = modifier
            .padding(DisplayUnitConverterCompose.getDP(24).dp)
            .size(DisplayUnitConverterCompose.getDP(64).dp),
        backgroundColor = colorResource(id = R.color.button_large_gradient_top_default),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_clean),
            contentDescription = null,
            modifier = Modifier.size(DisplayUnitConverterCompose.getDP(32).dp),
            tint = Color.White
        )
    }
}
