/*
 * Wraps content in MaterialTheme with a dark palette built from the Color.kt constants and
 * focusXTypography. Colors not named in darkColors keep Material's dark defaults.
 */
package com.selritro.focusx.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val focusXColors = darkColors(
    primary = accentColor,
    secondary = accentColor,
    background = focusxBG,
    surface = dialogBackground,
    onPrimary = Color.White,
)

@Composable
fun FocusXTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = focusXColors, typography = focusXTypography, content = content)
}
