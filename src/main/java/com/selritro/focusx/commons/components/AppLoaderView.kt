/*
 * Provides a full-area loading overlay: a translucent dark layer with the accent-coloured spinner
 * in its centre.
 */
package com.selritro.focusx.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selritro.focusx.commons.utils.DisplayUnitConverterCompose
import com.selritro.focusx.theme.accentColor
import com.selritro.focusx.theme.overlay_dark_40

/**
 * Spinner centred on a dimmed layer that fills its parent, drawn over whatever came before it.
 */
@Composable
fun AppLoaderView() {
    // fillMaxSize makes the layer as large as its parent, and nothing in it handles clicks; placed
    // as the last child of a Box, it is drawn over the earlier children.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlay_dark_40),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(DisplayUnitConverterCompose.getDP(48).dp),
            color = accentColor
        )
    }
}
